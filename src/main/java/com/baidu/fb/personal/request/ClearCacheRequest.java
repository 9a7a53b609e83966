/*
 * Request for command 2001517 that does its work locally through ClearUserCacheTask, which clears
 * the login string cache and replies true.
 */
package com.baidu.fb.personal.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.personal.task.ClearUserCacheTask;

/**
 * 清除缓存的request
 */
public final class ClearCacheRequest extends BaseRequest<Boolean> {

	/**
	 * 清除缓存
	 *
	 */
	public ClearCacheRequest() {
		super(2001517);
		taskConfig = new ClearUserCacheTask();
	}

}
