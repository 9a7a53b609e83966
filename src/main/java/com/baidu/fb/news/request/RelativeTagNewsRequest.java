/*
 * News-list request with two separate forms. With no arguments it fetches related-tag news with a
 * TagNewsTask; the string form fetches today's news with a NewsListTask2.
 */
package com.baidu.fb.news.request;

import android.text.TextUtils;

import com.baidu.fb.news.task.NewsListTask2;
import com.baidu.fb.news.task.TagNewsTask;

/**
 * 关联tag新闻
 * <p/>
 * Task : TagNewsTask
 */
public final class RelativeTagNewsRequest<T> extends NewsListRequest<T> {


    public RelativeTagNewsRequest() {
        super(2001528);
        baseUrl = "news/getrelativetagnews";
        taskConfig = new TagNewsTask();
    }

    public RelativeTagNewsRequest(String isRecommend) {
        super(2001118);
        // A null or empty flag is sent as "0"; any other value is sent as given.
        putParam("is_recommend", TextUtils.isEmpty(isRecommend) ? "0" : isRecommend);
        baseUrl = "news/gettodaynews";
        taskConfig = new NewsListTask2();
    }

}
