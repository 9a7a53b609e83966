/*
 * Builds two kinds of tagged request. One passes the query string in the extra Bundle to a
 * SearchTask, tagged with the given tag. The other fetches from the subscribe/getrecomsubtag path
 * starting at 0 with a FetchTagListTask, tagged with the key.
 */
package com.baidu.fb.search.request;

import android.os.Bundle;

import com.baidu.fb.net.response.TaggedRequest;
import com.baidu.fb.search.SearchResult2;
import com.baidu.fb.search.task.FetchTagListTask;
import com.baidu.fb.search.task.SearchTask;

public final class SubTagRequest extends TaggedRequest<SearchResult2> {

    public SubTagRequest(final String query, final String tag) {
        super(2001501);
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        setExtra(bundle);
        this.setTag(tag);
        this.taskConfig = new SearchTask();
    }

    /**
     * 获取话题列表
     */
    public SubTagRequest(final String key) {
        super(2001514);

        this.putParam("start", 0);

        this.taskConfig = new FetchTagListTask();
        this.baseUrl = "subscribe/getrecomsubtag";
        this.setTag(key);
    }
}
