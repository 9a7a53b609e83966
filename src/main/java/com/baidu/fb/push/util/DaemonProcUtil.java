package com.baidu.fb.push.util;

/**
 * 拉起daemon进程的Util,该类会在新线程里面开启daemon进程，不会阻塞当前线程
 * 
 */
public final class DaemonProcUtil {

	static {
		// The native methods below fail if this library cannot be loaded when the class is first
		// used.
		System.loadLibrary("daemon_pro_v1.1");
	}

	/**
	 * daemon 进程防抖，10秒钟之内只能拉起一次
	 */
	private static long lastStartTime = 0L;

	/**
	 * 在线程池中启动daemon进程
	 * 
	 * @param pkgName
	 *            当前的包名
	 * @param serviceNamePrefix
	 *            要启动的service 名字的前缀
	 * @param processName
	 *            要启动的进程名
	 */
	public static void launchDaemon(String pkgName, String serviceNamePrefix,
			String processName) {
		long currTime = System.currentTimeMillis();

		/*------------------------------------------------------------*/
		// burst抑制,10秒内不能重复启动daemon进程
		/*------------------------------------------------------------*/
		long interval = currTime - lastStartTime;
		// A call within 10000 ms of the last accepted one is dropped without queuing, e.g. calls
		// at 0 s and 9.9 s start one daemon, a call at 10 s starts another.
		if (interval < 10000L) {
			return;
		} else {
			// The time is recorded before the task runs, so a start that later fails still blocks
			// retries for 10 seconds.
			lastStartTime = currTime;
		}
		// The native start runs on the shared pool, so the caller never waits on it.
		TaskExecutor.execute(new DaemonProcRunnable(pkgName, serviceNamePrefix,
				processName));
	}

	/**
	 * 启动daemon进程
	 * 
	 * @param pkgName
	 *            当前的包名
	 * @param serviceNamePrefix
	 *            要启动的service 名字的前缀
	 * @param processName
	 *            要启动的进程名字
	 * @param buildVersion
	 *            当前的系统版本号
	 */
	public native static void startDaemonProc(String pkgName,
			String serviceNamePrefix, String processName, int buildVersion);

	/**
	 * 杀daemon进程
	 */
	public native static void killDaemonProc(String processName);
}
