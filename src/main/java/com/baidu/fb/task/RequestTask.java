/*
 * A MessageTask bound to one request and its task config, adding no behaviour of its own.
 */
package com.baidu.fb.task;

import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.task.MessageTask;

public final class RequestTask extends MessageTask {
    public RequestTask(RequestMessage<?> req, MessageTask.TaskConfig con) {
        super(req, con);
    }
}
