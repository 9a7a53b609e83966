/*
 * Retry listener for QueryBankMoneyActivity: once the error handler stops retrying, it shows a
 * short toast saying the query failed.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.widget.Toast;

import com.baidu.fb.tradesdk.trade.error.RetryCallback;

final class QueryFailedNotifier implements RetryCallback.RetryListener {
    private QueryBankMoneyActivity activity;

    QueryFailedNotifier(QueryBankMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetriesExhausted() {
        // 显示查询失败
        Toast.makeText(activity, "查询失败", Toast.LENGTH_SHORT).show();
    }
}
