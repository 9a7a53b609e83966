/*
 * Click handler for a two-button dialog that opens the login screen with the PASTIME origin value
 * and then closes the dialog.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.widget.TwoButtonDialog;

final class StockDetailsRemarkLoginClickListener implements
        View.OnClickListener {
    private StockDetailsRemarkActivity activity;
    private TwoButtonDialog dialog;

    StockDetailsRemarkLoginClickListener(
            StockDetailsRemarkActivity activity, TwoButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The remark activity is the context for starting login, and this happens before the
        // dialog is dismissed.
        LoginActivity.start(activity, LoginFromType.PASTIME.value);
        dialog.dismiss();
    }
}
