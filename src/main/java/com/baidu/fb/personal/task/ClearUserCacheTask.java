/*
 * Clears only the login string cache, which CollectionListTask and PersonalPageTask read their
 * offline data from. It then replies true under the request's command.
 */
package com.baidu.fb.personal.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.net.response.ContentRequest;

/**
 * 清除用户登录的缓存
 */

public final class ClearUserCacheTask implements MessageTask.TaskConfig {

	@Override
	public ResponseMessage<?> process(Request2<?> request) {
		LoginHelper.getStringCache().clear();
		return new ContentRequest<Boolean>(request.getCmd(),true);
	}
}
