/*
 * News-list request with two forms. The no-argument form targets the live feed with a
 * CachedLiveListTask, while the topic form targets hot-topic info with a HotTopicTask.
 */
package com.baidu.fb.news.request;

import com.baidu.fb.news.task.CachedLiveListTask;
import com.baidu.fb.news.task.HotTopicTask;

/**
 * 实时资讯新闻列表
 */
public final class LiveNewsRequest<T> extends NewsListRequest<T> {


    public LiveNewsRequest() {
        super(2001123);
        baseUrl = "news/GetLive";
        taskConfig = new CachedLiveListTask();
    }

    public LiveNewsRequest(String topicId) {
        super(2001521);
        baseUrl = "news/gethottopicinfo";
        taskConfig = new HotTopicTask();
        // The topic id is sent as the topicid parameter.
        putParam("topicid", topicId);
    }

}
