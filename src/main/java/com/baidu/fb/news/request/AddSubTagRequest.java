/*
 * Request that adds subscriptions. It targets subscribe/addsubtag with a SubscribeTagSyncTask, and
 * the caller fills the public subTags list with the entries to add.
 */
package com.baidu.fb.news.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.news.task.SubscribeTagSyncTask;

import java.util.List;

/**
 * @category 添加订阅
 */

public final class AddSubTagRequest<T> extends BaseRequest<T> {
    // 添加渠道
    public List<NewsSubscribeData> subTags;

    /**
     * 添加订阅
     */
    public AddSubTagRequest() {
        super(2001112);
        baseUrl = "subscribe/addsubtag";
        taskConfig = new SubscribeTagSyncTask();
    }
}
