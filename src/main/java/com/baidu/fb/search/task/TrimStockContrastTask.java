/*
 * Trims STOCK_CONTRAS search history to the bundle's "keepCount" through trimHistory. It replies
 * with the resulting Boolean under the request's command.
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

public final class TrimStockContrastTask implements MessageTask.TaskConfig {
    private Context context;

    /**
     * 剪切搜索历史记录，保护最新不超过keepCount条
     */
    public TrimStockContrastTask(Context context) {
        this.context = context;
    }

    @Override
    public final ResponseMessage<?> execute(Request2<?> task) {
        Bundle params = task.getData();
        // The value reaches trimHistory without any range check; a missing key reads as 0 from
        // Bundle.getInt.
        int keepCount = params.getInt("keepCount");

        boolean result = SearchHistoryManager.getInstance(context).trimHistory(
                SuggestionType.STOCK_CONTRAS, keepCount);

        return new ContentRequest<Boolean>(task.getCmd(), result);
    }
}
