/*
 * Request that removes the subscriptions listed in subTags, which the caller fills before sending.
 * It targets subscribe/delsubtag and is handled by a SubscribeSyncTask.
 */
package com.baidu.fb.news.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.news.task.SubscribeSyncTask;

import java.util.List;

/**
 * @category 删除订阅
 */

public final class DelSubTagRequest<T> extends BaseRequest<T> {
    // 待删除渠道
    public List<NewsSubscribeData> subTags;

    /**
     * 删除订阅
     */
    public DelSubTagRequest() {
        super(2001113);
        baseUrl = "subscribe/delsubtag";
        taskConfig = new SubscribeSyncTask();
    }
}
