/*
 * Chooses between debug and release push endpoints from one static flag. The flag starts true
 * until PushConfig.init calls refreshDebugMode to load the persisted value. setDebugMode changes
 * it both in memory and in preferences, so the choice also holds after the next init.
 */
package com.baidu.fb.push.config;

public final class ServerEnv {
	private static boolean debugMode = true;
	
	public static void refreshDebugMode() {
		debugMode = PushConfig.isNetDebugable();
	}
	
	public static void setDebugMode(boolean _debugMode) {
		debugMode = _debugMode;
		PushConfig.setNetDebugable(_debugMode);
	}
	
	public static boolean isDebugMode() {
		return debugMode;
	}
	
	/**
	 * Every getter here re-reads the flag on each call, so a changed mode applies to the next
	 * endpoint lookup.
	 */
	public static final String getHost() {
		if (debugMode) {
			return "10.94.36.26";
		}
		return "push.example";
	}
    
    public static final int getPort() {
		if (debugMode) {
			return 8012;
		}
		return 80;
	}
    
    public static final String getRegisterUrl() {
		if (debugMode) {
			return "http://10.94.36.26:8095/channelmanager/register";
		}
		return "http://push.example:8080/channelmanager/register";
	}
    
    public static final String getOfflineMsgUrl() {
    	if (debugMode) {
    		return "http://10.94.36.26:8060/push/offlinemsg";    		
    	}
    	return "http://push.example:8070/push/offlinemsg";
    }

    public static final String getClientConfigUrl() {
    	if (debugMode) {
    		return "http://config-test.example:8090/channelmanager/clientconfig";
    	}
    	return "http://push.example:8080/channelmanager/clientconfig";
    }
}
