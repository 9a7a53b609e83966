/*
 * Trims NEWS search history to the bundle's "keepCount" through trimHistory. It replies with the
 * resulting Boolean under the request's command.
 */
package com.baidu.fb.search.task;

import android.content.Context;
import android.os.Bundle;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.common.db.SearchHistoryManager;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.search.SuggestionType;

public final class TrimNewsTask implements MessageTask.TaskConfig {

    private Context context;

    public TrimNewsTask(Context context) {
        this.context = context;
    }

    @Override
    public final ResponseMessage<?> execute(Request2<?> task) {
        Bundle params = task.getData();
        // keepCount is passed unchecked; an absent key becomes 0 through Bundle.getInt, and
        // trimHistory decides its effect.
        int keepCount = params.getInt("keepCount");

        boolean result = SearchHistoryManager.getInstance(context).trimHistory(SuggestionType.NEWS,
                keepCount);

        return new ContentRequest<Boolean>(task.getCmd(), result);
    }
}
