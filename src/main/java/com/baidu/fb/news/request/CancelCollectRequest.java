/*
 * Request that cancels a collected item through collect/cancelcollect. Its response is handled by
 * a TopNewsListTask, and it adds no fields of its own.
 */
package com.baidu.fb.news.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.news.task.TopNewsListTask;

/**
 * 取消收藏
 */
public final class CancelCollectRequest<T> extends BaseRequest<T> {

    public CancelCollectRequest() {
        super(2001119);
        baseUrl = "collect/cancelcollect";
        taskConfig = new TopNewsListTask();
    }
}
