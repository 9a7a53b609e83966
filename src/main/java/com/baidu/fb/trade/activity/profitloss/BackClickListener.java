package com.baidu.fb.trade.activity.profitloss;

import android.view.View;

/**
 * The click listener for go back to the previous activity.
 */
final class BackClickListener implements View.OnClickListener {
    /**
     * The profit loss activity.
     */
    private ProfitLossActivity activity;

    /**
     * @param activity the profit loss activity
     */
    BackClickListener(ProfitLossActivity activity) {
        this.activity = activity;
    }

    /**
     * Goes back the same way the system Back key does.
     */
    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
