/*
 * Checks whether the local stock code table is outdated and rebuilds it through StockCodeManager
 * only in that case. The reply is a Boolean carried under the request's own command.
 */
package com.baidu.fb.search.task;

import android.content.Context;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.search.suggest.StockCodeManager;

public final class CheckSearchStatusTask implements MessageTask.TaskConfig {
    private Context context;

    /**
     * 监测是否需要更新股票代码本
     */
    public CheckSearchStatusTask(Context context) {
        this.context = context;
    }

    @Override
    public final ResponseMessage<?> execute(Request2<?> task) {
        StockCodeManager ins = StockCodeManager.getInstance(context);

        // Stays false when the table is current, so false covers both "nothing needed rebuilding"
        // and "the rebuild reported failure".
        boolean result = false;
        if (ins.isStockDatabaseOutdated()) {
            // True here means a rebuild ran and initStockDatabase reported success.
            result = ins.initStockDatabase();
        }

        return new ContentRequest<Boolean>(task.getCmd(), result);
    }
}
