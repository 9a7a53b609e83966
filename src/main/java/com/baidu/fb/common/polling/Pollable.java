package com.baidu.fb.common.polling;

import com.baidu.fb.adp.framework.message.ResponseMessage;

public interface Pollable {
	/**
	 * Called when the poll timer fires, before the request is submitted.
	 */
	public void onPoll();

	/**
	 * Called with the polling response for this target.
	 */
	public void handleResponse(ResponseMessage<?> response);

	/**
	 * Returns whether the target is active or being disposed. Inactive target
	 * will be removed from the polling queue.
	 */
	public boolean isActive();
	
	public int getTaskType();
}
