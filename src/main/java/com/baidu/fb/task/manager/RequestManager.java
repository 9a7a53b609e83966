/*
 * Sends request messages through the parent task manager, first making each BaseRequest build its
 * URLs, and wraps each request in a RequestTask with that request's task config.
 */
package com.baidu.fb.task.manager;

import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.manager.TaskManager;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.task.RequestTask;

public final class RequestManager extends TaskManager<ResponseMessage<?>, MessageTask> {

    public RequestManager(TaskManager2 parent) {
        super(parent);
    }

    @Override
    public final boolean sendMessage(RequestMessage<?> request) {
        // prepareUrl runs before the super call, so getUrl and getKey are set before the message
        // is handed on; other request types pass through unchanged.
        if (request != null && (request instanceof BaseRequest)) {
            ((BaseRequest) request).prepareUrl();
        }
        return super.sendMessage(request);
    }

    @Override
    public final MessageTask createTask(RequestMessage<?> req) {
        // The cast requires req to be a BaseRequest; any other type throws ClassCastException.
        return new RequestTask(req, ((BaseRequest) req).getTaskConfig());
    }
}
