/*
 * Trims STOCK search history to the bundle's "keepCount" through trimHistory. It replies with the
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

public final class TrimStockTask implements MessageTask.TaskConfig {

    private Context context;

    public TrimStockTask(Context context) {
        this.context = context;
    }

    @Override
    public final ResponseMessage<?> execute(Request2<?> task) {
        Bundle params = task.getData();
        // keepCount is not validated here; an absent key yields 0 through Bundle.getInt, and
        // trimHistory alone handles it.
        int keepCount = params.getInt("keepCount");

        boolean result = SearchHistoryManager.getInstance(context).trimHistory(
                SuggestionType.STOCK, keepCount);

        return new ContentRequest<Boolean>(task.getCmd(), result);
    }

}
