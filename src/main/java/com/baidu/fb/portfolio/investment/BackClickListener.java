/*
 * Click handler that closes the investment list screen by finishing the activity it was given at
 * construction.
 */
package com.baidu.fb.portfolio.investment;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private InvestmentListViewActivity activity;

    BackClickListener(final InvestmentListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.finish();
    }
}
