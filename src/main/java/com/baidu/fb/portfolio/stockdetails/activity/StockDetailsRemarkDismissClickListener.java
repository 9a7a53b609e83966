/*
 * Click handler for a two-button dialog that closes the dialog and then saves the remark, but only
 * while the activity allows submitting.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

final class StockDetailsRemarkDismissClickListener implements
        View.OnClickListener {
    private StockDetailsRemarkActivity activity;
    private TwoButtonDialog dialog;

    StockDetailsRemarkDismissClickListener(
            StockDetailsRemarkActivity activity, TwoButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // Read after dismissing, so when it is false the dialog still closes but nothing is saved.
        if (activity.allowSubmit) {
            activity.saveRemark();
        }
    }
}
