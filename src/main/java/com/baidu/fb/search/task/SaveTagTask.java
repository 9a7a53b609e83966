/*
 * Stores a single SuggestionItem, sent as the request object, in search history. It replies with
 * addSuggestion's Boolean result under the request's command.
 */
package com.baidu.fb.search.task;

import android.content.Context;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.common.db.SearchHistoryManager;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.search.SuggestionItem;

public final class SaveTagTask implements MessageTask.TaskConfig {
    private Context context;

    public SaveTagTask(Context context) {
        this.context = context;
    }

    @Override
    public final ResponseMessage<?> execute(Request2<?> task) {
        boolean result = false;
        Object params = task.getObj();
        // Any other object type, including null, skips the write, and the reply is false.
        if (params instanceof SuggestionItem) {
            SuggestionItem item = (SuggestionItem) params;
            result = SearchHistoryManager.getInstance(context).addSuggestion(item);
        }

        return new ContentRequest<Boolean>(task.getCmd(), result);
    }
}
