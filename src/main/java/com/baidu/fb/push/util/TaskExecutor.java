/*
 * Runs every task on one shared ThreadPoolExecutor. The pool is created on the first execute call,
 * with a null check both before and inside a lock on the class.
 */
package com.baidu.fb.push.util;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 全局线程池,延迟创建
 * 
 */
public final class TaskExecutor {

	private static ThreadPoolExecutor executor = null;

	@TargetApi(9)
	private static ExecutorService getExecutor() {
		if (executor == null) {
			synchronized (TaskExecutor.class) {
				if (executor == null) {
					// From API 9 up, it uses 4 fixed threads and an unbounded queue, and idle core
					// threads exit after 10 seconds; allowCoreThreadTimeOut needs API 9. Below
					// that, it keeps one core thread, and the hand-off queue makes each task
					// either take an idle thread or start a new one.
					if (android.os.Build.VERSION.SDK_INT >= 9) {
						executor = new ThreadPoolExecutor(
								4,
								4, 10L,
								TimeUnit.SECONDS, new LinkedBlockingQueue());
						executor.allowCoreThreadTimeOut(true);
					} else {
						executor = new ThreadPoolExecutor(1,
								Integer.MAX_VALUE, 10L, TimeUnit.SECONDS,
								new SynchronousQueue());
					}
				}
			}
		}

		return executor;
	}

	public static void execute(Runnable runner) {
		getExecutor().execute(runner);
	}
}
