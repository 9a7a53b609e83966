/*
 * Matches each polling response to the poll entry waiting for it, may suspend polling, then hands
 * the response to that entry's target. The task list is shared: PollingManager adds entries, and
 * PollTickRunnable submits entries in state 0 and removes entries in state 2. Advancing the
 * matched entry here therefore makes the next tick remove it.
 */
package com.baidu.fb.common.polling;

import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.RegisteredBase;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.NetUtil.NetTpyeEnum;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.data.PortfolioGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Polling Response handler
 * 
 */
public final class PollResponseHandler extends RegisteredBase {
	/**
	 * Last positive suspension in seconds, repeated on later responses. It is -1 until one is
	 * computed, and every new handler resets it.
	 */
	private static int lastSkipTime;

	private List<PollEntry> tasks = new ArrayList<PollEntry>();

	public PollResponseHandler() {
		lastSkipTime = -1;
	}

	@Override
	public final void onResponse(ResponseMessage<?> response) {
		// The request's what value holds the token set when the request was submitted. Only an
		// entry in state 1 with that exact token matches, and checkTarget marks any inactive entry
		// it scans as state 2.
		int token = response.getMessage().getWhat();
		/* Look for matched target */
		PollEntry entry = null;
		for (PollEntry ref : tasks) {
			if (ref.checkTarget() && ref.getState() == 1
					&& ref.getToken() == token) {
				entry = ref;
				break;
			}
		}

		if (entry != null) {
			if (PollSuspender.isSuspended()) {
				if (lastSkipTime > 0) {
					new StringBuilder("poll skipTime=").append(lastSkipTime);
					ToastUtil.checkInitialized();
					PollSuspender.suspendFor(lastSkipTime);
				}
			} else {
				// Only these two task types derive a new suspension from the response; other types
				// reuse lastSkipTime.
				if (entry.getTarget().getTaskType() == 0|| entry.getTarget().getTaskType() == 2305) {
					if (response.getCode() == 200){
						PortfolioGroup pGroup = (PortfolioGroup) ((ContentRequest) response).getData();
						if (pGroup != null && pGroup.updateTime > 0) {
							int time = 0;
							if (NetUtil.getNetType() == NetTpyeEnum.WIFI && CommonEnv.getWifiInterval() > 0) {
								time = CommonEnv.getWifiInterval();
							}else {
								if (CommonEnv.get3GInterval() > 0) 
									time = CommonEnv.get3GInterval();
							}
							
							// The next update is updateTime seconds away, minus one poll interval.
							// For example, updateTime 60 with a Wi-Fi interval of 10 gives a 50
							// second suspension. Any non-Wi-Fi network uses the 3G interval, and
							// if neither interval applies, skipTime equals updateTime.
							int skipTime = (int) pGroup.updateTime - time;
							if (skipTime > 0) {
								ToastUtil.checkInitialized();
								PollSuspender.suspendFor(skipTime);
								lastSkipTime = skipTime;
							}
						}
					}							
				} else {
					if (lastSkipTime > 0) {
						new StringBuilder("poll skipTime=").append(lastSkipTime);
						ToastUtil.checkInitialized();
						PollSuspender.suspendFor(lastSkipTime);
					}					
				}
			}
			// Hand the response to the target
			entry.getTarget().handleResponse(response);
			entry.advanceState();
		}
	}

	public final List<PollEntry> getTasks() {
		return tasks;
	}
}
