/*
 * Applies one batch of history changes from a SearchParams. Every SuggestionItem in stocks is
 * added first. Then every uid in names is deleted under the single type field.
 */
package com.baidu.fb.search.task;

import android.content.Context;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.common.db.SearchHistoryManager;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.request.SearchParams;

import java.util.List;

public final class SaveSearchDataTask implements MessageTask.TaskConfig {
    private Context context;

    /**
     * 保存搜索项并删除指定记录
     */
    public SaveSearchDataTask(Context context) {
        this.context = context;
    }

    @Override
    public final ResponseMessage<?> execute(Request2<?> task) {
        boolean result = false;
        Object params = task.getObj();
        // Any SearchParams gives true, even with both lists null, and the results of addSuggestion
        // and deleteByUidAndType are not checked; any other object gives false.
        if (params instanceof SearchParams) {
            SearchParams p = (SearchParams) params;

            List<SuggestionItem> stocks = p.stocks;
            // Either list may be null and is then skipped; the adds always run before the deletes.
            if (stocks != null) {
                for (int i = 0; i < stocks.size(); i++) {
                    SuggestionItem item = stocks.get(i);
                    SearchHistoryManager.getInstance(context).addSuggestion(item);
                }
            }

            // delete the listed items
            List<String> keywords = p.names;
            if (keywords != null) {
                for (int i = 0; i < keywords.size(); i++) {
                    String uid = keywords.get(i);
                    SearchHistoryManager.getInstance(context).deleteByUidAndType(uid, p.type);
                }
            }

            // success
            result = true;
        }

        return new ContentRequest<Boolean>(task.getCmd(), result);
    }
}
