/*
 * Click listener that finishes SelectBankActivity and closes the bank selection page; it sets no
 * result of its own.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.view.View;

final class SelectBankCloseListener implements View.OnClickListener {
    private SelectBankActivity activity;

    SelectBankCloseListener(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 关闭页面
        activity.finish();
    }
}
