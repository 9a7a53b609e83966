/*
 * Timer task that uploads the stat and zip files left in StatLogger's log directory.
 */
package com.baidu.fb.common.util;

import java.util.TimerTask;

/**
 * 定时上传日志目录中的统计日志
 *
 */
final class LogUploadTask extends TimerTask {
    @Override
	public final void run() {
		StatLogger.uploadDirLogs(StatLogger.getLogDir());
	}
}
