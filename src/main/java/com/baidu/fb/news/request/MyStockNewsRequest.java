/*
 * News-list request with two forms chosen by constructor. With no arguments it fetches
 * stock-related news with a NewsListTask; given a live id, it fetches that item's detail with a
 * LiveListTask.
 */
package com.baidu.fb.news.request;

import com.baidu.fb.news.task.LiveListTask;
import com.baidu.fb.news.task.NewsListTask;

/**
 * 新闻列表请求
 * Task : NewsListTask
 */
public final class MyStockNewsRequest<T> extends NewsListRequest<T> {

    /**
     * 构造函数
     */
    public MyStockNewsRequest() {
        super(2001117);
        baseUrl = "news/getmystocknews";
        taskConfig = new NewsListTask();
    }

    public MyStockNewsRequest(String liveId) {
        super(2001527);
        baseUrl = "news/getlivedetail";
        taskConfig = new LiveListTask();
        // The id is sent as the lid parameter.
        putParam("lid", liveId);
    }

}
