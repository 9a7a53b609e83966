/*
 * Paged news-list request for the detail endpoint, handled by a ThinkerDetailTask. It inherits
 * pageNo and loadMore from NewsListRequest.
 */
package com.baidu.fb.news.request;

import com.baidu.fb.news.task.ThinkerDetailTask;

/**
 * 百家号详情
 * <p/>
 * Task : ThinkerDetailTask
 */
public final class BaijiahaoDetailRequest<T> extends NewsListRequest<T> {


    public BaijiahaoDetailRequest() {
        super(2001520);
        baseUrl = "news/getbaijiahaodetail";

        taskConfig = new ThinkerDetailTask();
    }
}
