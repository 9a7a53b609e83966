/*
 * Event-list request whose response type the caller chooses: the given class goes to a
 * ProtoRequestTask, paired with 2001035 and stocks/eventlist.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.ProtoRequestTask;
import com.squareup.wire.Message;

/**
 * 动态接口
 */
public final class EventListRequest<T extends Message> extends BaseRequest<T> {
    public int count;

    public EventListRequest(Class<T> clazz) {
        super(2001035);

        taskConfig = new ProtoRequestTask<T>(clazz);

        baseUrl = "stocks/eventlist";
    }
}
