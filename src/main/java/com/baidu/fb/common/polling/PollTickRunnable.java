package com.baidu.fb.common.polling;

import java.util.ArrayList;
import java.util.List;

final class PollTickRunnable implements Runnable {
	@Override
	public final void run() {
		/*
		 * Since polling schedule is asynchronous, the tasks queue may be
		 * resetted or null.
		 */
		if (PollingManager.poller != null
				&& PollingManager.poller.getTasks() != null) {
			synchronized (PollingManager.poller.getTasks()) {
				List<PollEntry> tasksToRemove = new ArrayList<PollEntry>();
				for (PollEntry ref : PollingManager.poller.getTasks()) {
					/*
					 * Inactive target or a task in arriving state should be
					 * removed
					 */
					if (ref.checkTarget() && ref.getState() == 0) {
						ref.getTask().setWhat(ref.generateToken());
						ref.getTarget().onPoll();

						PollingManager.poller.submitTask(ref.getTask());
						ref.advanceState();
					}

					if (ref.getState() == 2)
						tasksToRemove.add(ref);
				}

				PollingManager.poller.getTasks().removeAll(tasksToRemove);
			}
		}
	}
}
