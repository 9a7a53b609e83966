/*
 * Paged news-list request for the matching home endpoint, handled by a ThinkerHomeTask. Its paging
 * fields come from NewsListRequest.
 */
package com.baidu.fb.news.request;

import com.baidu.fb.news.task.ThinkerHomeTask;

/**
 * 百家号主页
 * <p/>
 * Task : ThinkerHomeTask
 */
public final class BaijiahaoHomeRequest<T> extends NewsListRequest<T> {


    public BaijiahaoHomeRequest() {
        super(2001519);
        baseUrl = "news/getbaijiahaohome";

        taskConfig = new ThinkerHomeTask();
    }
}
