/*
 * Request for one announcement's detail, pairing the getannouncedetail path with
 * AnnounceDetailTask and a fixed request id.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.AnnounceDetailTask;

/**
 * 公告详情请求
 * 
 * @param <T> T
 */
public final class AnnounceDetailRequest<T> extends BaseRequest<T> {

    /**
     * 构造函数
     */
    public AnnounceDetailRequest() {
        super(2003008);
        taskConfig = new AnnounceDetailTask();
        baseUrl = "concept/getannouncedetail";
    }

}
