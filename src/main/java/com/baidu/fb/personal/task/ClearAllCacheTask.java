/*
 * Clears the login string cache, then the bitmap cache, then the on-disk cache folder. It replies
 * true under the request's command; the result of no step is checked.
 */
package com.baidu.fb.personal.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.feedback.FeedbackStorage;

public final class ClearAllCacheTask implements MessageTask.TaskConfig {

	@Override
	public ResponseMessage<?> process(Request2<?> request) {
		// 清除用户登录缓存
		LoginHelper.getStringCache().clear();

        // 清除图片cache
        LoginHelper.getBitmapCache().clear();

        // 清除本地cache文件
        new FeedbackStorage().deleteRecursively("/dalberen/cache/doc/");

		return new ContentRequest<Boolean>(request.getCmd(),true);
	}

}
