/*
 * Trims NEWS_ORDER search history to the count in the bundle's "keepCount" key through
 * trimHistory. The reply is trimHistory's Boolean result under the request's command.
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

public final class TrimNewsOrderTask implements MessageTask.TaskConfig {
    private Context context;

    /**
     * 剪切搜索历史记录，保护最新不超过keepCount条
     */
    public TrimNewsOrderTask(Context context) {
        this.context = context;
    }

    @Override
    public final ResponseMessage<?> execute(Request2<?> task) {
        Bundle params = task.getData();
        // A missing key reads as 0 from Bundle.getInt, and the value is passed on unchecked, so
        // SearchHistoryManager alone decides what 0 or a negative count does.
        int keepCount = params.getInt("keepCount");

        boolean result = SearchHistoryManager.getInstance(context).trimHistory(
                SuggestionType.NEWS_ORDER, keepCount);

        return new ContentRequest<Boolean>(task.getCmd(), result);
    }
}
