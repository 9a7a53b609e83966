/*
 * Calls finish on the held TransferRecordActivity when the view is clicked, so a single tap leaves
 * that screen.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.view.View;

/**
 * 单击按钮的事件处理函数.
 */
final class FinishClickListener implements View.OnClickListener {

    private TransferRecordActivity activity;

    FinishClickListener(TransferRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

}
