/*
 * Holds a process-wide suspended flag and at most one poll entry that waits for resume; suspendFor
 * posts a ResumeRunnable that clears the flag later.
 */
package com.baidu.fb.common.polling;

import android.os.Handler;

public final class PollSuspender {
	static boolean suspended = false;

	static PollEntry pendingTask = null;
	
	private static Handler handler = new Handler();

	public static void suspendFor(int seconds) {
		suspended = true;
		// Each call posts its own resume without cancelling earlier ones, so the first to fire
		// ends the suspension.
		handler.postDelayed(new ResumeRunnable(), seconds * 1000);
	}

	public static synchronized void setPendingTask(PollEntry task) {
		pendingTask = task;
	}

	public static synchronized boolean isSuspended() {
		return suspended;
	}
}
