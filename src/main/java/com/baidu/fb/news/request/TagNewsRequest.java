/*
 * Paged news-list request for tag news at news/gettagnews, handled by a TagNameNewsTask.
 */
package com.baidu.fb.news.request;

import com.baidu.fb.news.task.TagNameNewsTask;

/**
 * 新闻列表请求
 * Task : TagNameNewsTask
 */
public final class TagNewsRequest<T> extends NewsListRequest<T> {


    public TagNewsRequest() {
        super(2002003);
        baseUrl = "news/gettagnews";

        taskConfig = new TagNameNewsTask();
    }
}
