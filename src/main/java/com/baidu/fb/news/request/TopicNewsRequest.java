/*
 * Requests topic news from news/gettopicnews and is handled by a TopicInfoTask. It extends
 * BaseRequest directly, so it has no paging fields.
 */
package com.baidu.fb.news.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.news.task.TopicInfoTask;

/**
 * 专题相关
 * <p/>
 * Task : TopicInfoTask
 */
public final class TopicNewsRequest<T> extends BaseRequest<T> {
    public TopicNewsRequest() {
        super(2001120);
        baseUrl = "news/gettopicnews";
        taskConfig = new TopicInfoTask();
    }
}
