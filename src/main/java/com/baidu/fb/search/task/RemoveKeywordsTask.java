/*
 * Deletes history rows one by one. Each row is matched by a uid from SuggestionParams.names
 * together with the single shared SuggestionParams.type.
 */
package com.baidu.fb.search.task;

import android.content.Context;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.common.db.SearchHistoryManager;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.search.request.SuggestionParams;

import java.util.List;

public final class RemoveKeywordsTask implements MessageTask.TaskConfig {
    private Context context;

    /**
     * 删除指定搜索记录
     */
    public RemoveKeywordsTask(Context context) {
        this.context = context;
    }

    @Override
    public final ResponseMessage<?> execute(Request2<?> task) {
        Object params = task.getObj();
        boolean result = false;
        // An object that is not a SuggestionParams, or a null names list, deletes nothing and
        // leaves the result false.
        if (params instanceof SuggestionParams) {
            SuggestionParams p = (SuggestionParams) params;

            List<String> keywords = p.names;
            if (keywords != null) {
                for (int i = 0; i < keywords.size(); i++) {
                    String uid = keywords.get(i);
                    SearchHistoryManager.getInstance(context).deleteByUidAndType(uid, p.type);
                }

                // Set once the loop ends, without looking at what deleteByUidAndType returned; an
                // empty names list also gives true.
                result = true;
            }
        }

        return new ContentRequest<Boolean>(task.getCmd(), result);
    }
}
