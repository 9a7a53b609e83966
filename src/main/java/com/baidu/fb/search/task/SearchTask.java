/*
 * Runs the bundle's "query" string through SearchProviderRegistry and returns the SearchResult2 in
 * a KeyedRequest keyed by the request's tag.
 */
package com.baidu.fb.search.task;

import android.os.Bundle;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.net.response.KeyedRequest;
import com.baidu.fb.net.response.TaggedRequest;
import com.baidu.fb.search.SearchProviderRegistry;
import com.baidu.fb.search.SearchResult2;

public final class SearchTask implements MessageTask.TaskConfig {
    /**
     * Every reply carries this fixed command id rather than the incoming request's command.
     */
    private int taskId = 2001501;

    @Override
    public final ResponseMessage<?> execute(Request2<?> request) {
        Bundle params = request.getData();
        String query = params.getString("query");

        SearchResult2 result = SearchProviderRegistry.getInstance().search(query);

        KeyedRequest<SearchResult2> response = new KeyedRequest<SearchResult2>(taskId, result);

        // The request must also be a TaggedRequest, or this cast fails.
        response.setKey(((TaggedRequest)request).getTag());
        return response;
    }
}
