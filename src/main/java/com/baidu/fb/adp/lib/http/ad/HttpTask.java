/*
 * Builds a MessageTask from a request message and a task configuration, adding nothing of its own.
 */
package com.baidu.fb.adp.lib.http.ad;

import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.task.MessageTask;

public final class HttpTask extends MessageTask {
    public HttpTask(RequestMessage<?> request, MessageTask.TaskConfig config) {
        super(request, config);
    }
}
