/*
 * Request for announcement curve points by day. The constructor pairs the announceflushbyday path
 * with AnnounceCurvePointTask and a fixed request id.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.AnnounceCurvePointTask;

/**
 * AnnounceFlushByDayRequest
 * <p>
 * 按天刷新公告走势点
 */
public final class AnnounceFlushByDayRequest<T> extends BaseRequest<T> {

    /**
     * 构造函数
     */
    public AnnounceFlushByDayRequest() {
        super(2003011);
        taskConfig = new AnnounceCurvePointTask();
        baseUrl = "concept/announceflushbyday";
    }

}
