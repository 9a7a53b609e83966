/*
 * Click listener for the back image that routes the click through onBackPressed, so it behaves
 * like the system back key.
 */
package com.baidu.fb.trade.activity.transfer;

import android.view.View;

final class TransferAccountsBackListener implements View.OnClickListener {
    private TransferAccountsActivity activity;

    TransferAccountsBackListener(TransferAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
