/*
 * Removes all history of one SuggestionType and replies with the Boolean that deleteAllOfType
 * gives. Unlike ClearHistoryTask, the type arrives as the request object rather than as a bundle
 * code.
 */
package com.baidu.fb.search.task;

import android.content.Context;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.common.db.SearchHistoryManager;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.search.SuggestionType;

public final class RemoveSuggestionTask implements MessageTask.TaskConfig {
    private Context context;

    /**
     * 删除搜索记录
     */
    public RemoveSuggestionTask(Context context) {
        this.context = context;
    }

    @Override
    public final ResponseMessage<?> execute(Request2<?> task) {
        Object params = task.getObj();
        boolean result = false;
        // A null or non-SuggestionType object skips the delete and yields false.
        if (params instanceof SuggestionType) {
            SuggestionType type = (SuggestionType) params;
            result = SearchHistoryManager.getInstance(context).deleteAllOfType(type);
        }

        return new ContentRequest<Boolean>(task.getCmd(), result);
    }
}
