/*
 * Turns each HTTP request message into an HttpTask run by the given workers. The task's handler
 * casts the message to HttpRequest, sends it through AdvertisementCacheEntry and binds the
 * response to that message.
 */
package com.baidu.fb.adp.lib.http.task;

import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.manager.TaskManager;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.HttpTask;

/**
 * 为HTTP请求消息创建执行任务
 *
 */
public final class HttpTaskManager extends TaskManager<ResponseMessage<?>, MessageTask> {
    public HttpTaskManager(TaskManager2 workers) {
        super(workers);
    }

    @Override
    public final MessageTask createTask(RequestMessage<?> message) {
        HttpMessageHandler handler = new HttpMessageHandler();
        return new HttpTask(message, handler);
    }
}
