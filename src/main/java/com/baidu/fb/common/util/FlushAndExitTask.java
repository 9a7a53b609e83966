/*
 * Runs on its own thread from StatLogger.startUpload: uploads the sendingLogs batch, then, if exit
 * was requested, ends the process unless the app is still in the foreground one second later.
 */
package com.baidu.fb.common.util;

import com.baidu.fb.adp.lib.util.LogUtils;

final class FlushAndExitTask implements Runnable {
	private boolean needExit = false;

	FlushAndExitTask(boolean isExit) {
		needExit = isExit;
	}

	@Override
	public final void run() {
		StatLogger.uploadStatLogs(StatLogger.sendingLogs);

		if (needExit) {
			if (SystemUtil.isAppInFront()) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					LogUtils.logException(e);
				}
				if (SystemUtil.isAppInFront()) {
					return;
				}
			}

			StatLogger.reset();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

}
