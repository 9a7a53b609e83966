/*
 * Answers every request with a ContentRequest holding only the request's command id: no network
 * call, no cache access, no data and no error fields set.
 */
package com.baidu.fb.market.rank;

import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.net.response.ContentRequest;

/**
 * 不取数据，直接返回空响应
 */
public final class NoopRankTask implements MessageTask.TaskConfig {
    @Override
    public ResponseMessage<?> execute(RequestMessage<?> request) {
        return new ContentRequest<>(request.getCmd());
    }
}
