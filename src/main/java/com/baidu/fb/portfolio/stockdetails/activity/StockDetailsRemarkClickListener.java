package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

import com.baidu.fb.common.account.LoginSession;

/**
 * Saves the remark if the user is logged in and the submit flag allows submission.
 * Otherwise asks the user to log in.
 */
final class StockDetailsRemarkClickListener implements View.OnClickListener {
    private StockDetailsRemarkActivity activity;

    StockDetailsRemarkClickListener(StockDetailsRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LoginSession.getInstance();
        boolean isLoggedIn = LoginSession.isLoggedIn();
        if (isLoggedIn) {
            StockDetailsRemarkActivity.recordRemarkEvent(activity);
            if (activity.allowSubmit) {
                activity.saveRemark();
            }
        } else {
            StockDetailsRemarkActivity.showSessionExpiredDialog(activity);
        }
    }
}
