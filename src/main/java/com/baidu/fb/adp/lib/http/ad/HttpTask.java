package com.baidu.fb.adp.lib.http.ad;

import com.baidu.fb.adp.framework.message.Message;
import com.baidu.fb.adp.framework.task.MessageTask;

public final class HttpTask extends MessageTask {
    public HttpTask(Message<?> request, MessageTask.TaskConfig config) {
        super(request, config);
    }
}
