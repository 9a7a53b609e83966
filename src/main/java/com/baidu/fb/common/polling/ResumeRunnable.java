/*
 * Ends a suspension, then reschedules the single pending entry, if any, with its stored task,
 * target and interval.
 */
package com.baidu.fb.common.polling;

final class ResumeRunnable implements Runnable {
	@Override
	public final void run() {
		PollSuspender.suspended = false;
		if (PollSuspender.pendingTask != null) {
			PollingManager manager = PollingManager.getInstance();
			PollEntry task = PollSuspender.pendingTask;
			PollSuspender.pendingTask = null;
			manager.schedulePoll(
					task.getTask(),
					task.getTarget(),
					task.getInterval());
		}
	}
}
