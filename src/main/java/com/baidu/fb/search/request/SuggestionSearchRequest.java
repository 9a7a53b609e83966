/*
 * Builds a tagged request that keeps the keyword as its tag and the SuggestionType in a public
 * field. It runs a LoadHistoryTask on the application context, so a null context fails on that
 * call.
 */
package com.baidu.fb.search.request;

import android.content.Context;

import com.baidu.fb.net.response.TaggedRequest;
import com.baidu.fb.search.SearchResult2;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.task.LoadHistoryTask;

public final class SuggestionSearchRequest extends TaggedRequest<SearchResult2> {

    public SuggestionType type;

    public SuggestionSearchRequest(final Context context, final SuggestionType type,
                                   final String keyword) {
        super(2001502);

        this.setTag(keyword);
        this.type = type;
        this.taskConfig = new LoadHistoryTask(context.getApplicationContext());
    }

}
