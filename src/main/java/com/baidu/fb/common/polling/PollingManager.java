package com.baidu.fb.common.polling;

import android.os.Handler;
import android.util.SparseArray;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.NetUtil.NetTpyeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Schedules polling requests on a Handler. Responses go to
 * PollResponseHandler, which hands them to the polling targets.
 * 
 */
public class PollingManager {
	static PollResponseHandler poller;
	private static PollingManager instance = null;
	
	private static Handler handler = new Handler();
	private static SparseArray<Runnable> pendingRunnables = new SparseArray<Runnable>();

	private PollingManager() {
		poller = new PollResponseHandler();
	}
	
	public static void init() {
	}

	/**
	 * Get the singleton instance of polling manager
	 * 
	 * @return PollingManager
	 */
	public static PollingManager getInstance() {
		if (instance == null) {
			synchronized (PollingManager.class) {
				if (instance == null) {
					instance = new PollingManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Start polling with an interval chosen from the current network type.
	 * Nothing is scheduled when no interval applies.
	 * 
	 * @param task request sent on each poll
	 * @param target receiver of the responses
	 */

	public final void startPolling(Request2<?> task, Pollable target) {
		int interval = -1;
		if (NetUtil.isNetOk()) {
			NetTpyeEnum type = NetUtil.getNetType();
			if (type == NetTpyeEnum.WIFI && CommonEnv.getWifiInterval() > 0) {
				interval = CommonEnv.getWifiInterval();
			} else if ((type == NetTpyeEnum.WAP || type == NetTpyeEnum.NET)
					&& CommonEnv.get3GInterval() > 0) {
				interval = CommonEnv.get3GInterval();
			}
		}
		
		if (interval >= 0) {
			schedulePoll(task, target, interval * 1000);
		}		
	}

	public final synchronized void schedulePoll(Request2<?> task,
			Pollable target, int interval) {
		try {
			if (target == null || task == null || !target.isActive()) {
				return;
			}

			/* Pending until resumed */
			if (interval != 0 && PollSuspender.isSuspended()) {
				PollSuspender
						.setPendingTask(new PollEntry(task, target, interval));
				return;
			}

			List<PollEntry> tasksToRemove = new ArrayList<PollEntry>();
			for (PollEntry entry : poller.getTasks()) {
				if (entry.getTarget().getTaskType() == target.getTaskType()) {
					tasksToRemove.add(entry);
				}
			}
			if (tasksToRemove.size() > 0) {
				for (int i = 0; i < tasksToRemove.size(); i++) {
					Integer key = tasksToRemove.get(i).hashCode();
					Runnable runnable = pendingRunnables.get(key);
					if (runnable != null) {
						handler.removeCallbacks(runnable);
						pendingRunnables.delete(key);
					}
				}
				poller.getTasks().removeAll(tasksToRemove);
			}

			if (interval <= 0)
				interval = 1000; // fall back to one second

			PollEntry entry = new PollEntry(task, target, interval);
			poller.getTasks().add(entry);

			PollTickRunnable runnable = new PollTickRunnable();
			handler.postDelayed(runnable, entry.getInterval());
			pendingRunnables.put(entry.hashCode(), runnable);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
