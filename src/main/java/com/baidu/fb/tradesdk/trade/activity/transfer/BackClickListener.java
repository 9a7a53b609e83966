/*
 * Forwards a click on any view to onBackPressed of the held TransferAccountsActivity, so that view
 * acts the same as the device back key.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.view.View;

/**
 * 点击返回键的回调
 */
final class BackClickListener implements View.OnClickListener {

    private TransferAccountsActivity activity;

    BackClickListener(TransferAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
