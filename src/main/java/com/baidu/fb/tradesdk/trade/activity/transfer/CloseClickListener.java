/*
 * Click listener that closes QueryBankMoneyActivity when its close view is tapped, using the
 * activity reference it keeps.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private QueryBankMoneyActivity activity;

    CloseClickListener(QueryBankMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 关闭
        activity.finish();
    }
}
