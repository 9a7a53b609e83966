/*
 * Base for paged news-list requests. It holds the page number and a load-more flag, and its
 * no-argument form targets the user news feed with a NewsFeedTask.
 */
package com.baidu.fb.news.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.news.task.NewsFeedTask;

/**
 * 新闻列表请求
 * Task : NewsFeedTask
 */
public class NewsListRequest<T> extends BaseRequest<T> {

    // 页码
    public int pageNo = 0;

    // 是否翻页操作
    public boolean loadMore = false;

    /**
     * 构造函数
     */
    public NewsListRequest() {
        super(2001101);
        baseUrl = "news/getusernews";
        taskConfig = new NewsFeedTask();
    }

    /**
     * 构造函数
     *
     * @param type 请求类型
     */
    public NewsListRequest(int type) {
        // This form sets neither baseUrl nor taskConfig, so subclasses pass their own code here
        // and then set both themselves.
        super(type);
    }
}
