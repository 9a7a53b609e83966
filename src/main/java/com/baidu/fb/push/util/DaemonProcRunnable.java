/*
 * Lets DaemonProcUtil.startDaemonProc run on a TaskExecutor thread: the three names are captured
 * at construction, and run() passes them on with the device's Build.VERSION.SDK_INT.
 */
package com.baidu.fb.push.util;

import android.os.Build;

/**
 * 启动daemon进程的线程的包装类
 * 
 */
final class DaemonProcRunnable implements Runnable {

	/**
	 * 包名
	 */
	private String packageName;

	/**
	 * 服务名前缀
	 */
	private String serviceName;

	/**
	 * 进程名
	 */
	private String processName;

	DaemonProcRunnable(String packageName, String serviceName,
			String processName) {
		this.packageName = packageName;
		this.serviceName = serviceName;
		this.processName = processName;
	}

	@Override
	public final void run() {
		DaemonProcUtil.startDaemonProc(packageName, serviceName, processName,
				Build.VERSION.SDK_INT);
	}
}
