package com.baidu.fb.common.polling;

import com.baidu.fb.adp.framework.message.Request2;

/**
 * A poll entry goes through the following states:
 * <code>0:</code> the request has not been submitted yet;
 * <code>1:</code> the request has been submitted and its response is awaited;
 * <code>2:</code> the response has been handled or the target is inactive; the entry will be removed.
 *
 */
public final class PollEntry {
	private static int sequence = 0;

	private final Pollable target;
	private int token;
	/* entry state indicator */
	private int state;

	public final int getInterval() {
		return interval;
	}

	private final int interval;
	private final Request2<?> task;

	public PollEntry(Request2<?> task, Pollable target, int interval) {
		this.target = target;
		this.task = task;
		
		this.state = 0;
		this.interval = interval;
	}

	public final int getState() {
		return state;
	}

	public final void advanceState() {
		state++;
		if (state > 2) state = 2;
	}
	
	/**
	 * Check validation of the entry
	 * @return just-checked validation
	 */
	public final boolean checkTarget() {
		boolean valid = target.isActive();
		if (!valid) state = 2;
		return valid;
	}
	
	public final Pollable getTarget() {
		return target;
	}

	public final Request2<?> getTask() {
		return task;
	}

	public final synchronized int generateToken() {
		token = target.hashCode() + sequence;
		sequence++;
		return token;
	}

	public final int getToken() {
		return token;
	}
}
