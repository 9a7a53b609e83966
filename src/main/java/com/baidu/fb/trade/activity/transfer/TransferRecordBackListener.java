/*
 * Click listener for the record screen's back image that finishes TransferRecordActivity directly
 * rather than going through onBackPressed.
 */
package com.baidu.fb.trade.activity.transfer;

import android.view.View;

final class TransferRecordBackListener implements View.OnClickListener {
    private TransferRecordActivity activity;

    TransferRecordBackListener(TransferRecordActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
