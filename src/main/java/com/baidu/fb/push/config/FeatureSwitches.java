/*
 * Exposes two global flags for push and ack handling; both start true and nothing here changes
 * them.
 */
package com.baidu.fb.push.config;

/**
 * 推送SDK相关的开关总控类
 */
public final class FeatureSwitches {
	private static boolean pushSwitch = true;
	private static boolean ackSwitch = true;

	public static boolean isPushSwitch() {
		return pushSwitch;
	}
	
	public static boolean isAckSwitch() {
		return ackSwitch;
	}
}
