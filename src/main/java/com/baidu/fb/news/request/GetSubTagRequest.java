/*
 * Fetches the subscription list from subscribe/getsubtag and is handled by a SubscribeListTask. It
 * sends no parameters of its own.
 */
package com.baidu.fb.news.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.news.task.SubscribeListTask;

/**
 * @category 获取订阅
 */

public final class GetSubTagRequest<T> extends BaseRequest<T> {


    public GetSubTagRequest() {
        super(2001111);
        baseUrl = "subscribe/getsubtag";
        taskConfig = new SubscribeListTask();
    }
}
