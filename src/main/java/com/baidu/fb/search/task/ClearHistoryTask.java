/*
 * Deletes the saved search-history rows of one suggestion type and replies with the Boolean
 * outcome. The type is read as an int code from the request bundle's "type" key.
 */
package com.baidu.fb.search.task;

import android.content.Context;
import android.os.Bundle;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.db.SearchHistoryManager;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.search.SuggestionType;

public final class ClearHistoryTask implements MessageTask.TaskConfig {
    private Context context;

    /**
     * 清空搜索记录
     */
    public ClearHistoryTask(Context context) {
        this.context = context;
    }

    @Override
    public final ResponseMessage<?> execute(Request2<?> task) {
        Bundle params = task.getData();
        // A missing "type" key reads as 0 from Bundle.getInt. When fromCode yields null for the
        // code, no delete runs and the reply is false.
        SuggestionType type = SuggestionType.fromCode(params.getInt("type"));
        LogUtils.debug("clear history : " + type);
        boolean result = false;
        if (type != null) {
            result = SearchHistoryManager.getInstance(context).deleteByType(type);
        }

        return new ContentRequest<Boolean>(task.getCmd(), result);
    }
}
