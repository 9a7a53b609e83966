/*
 * Finishes the fund index activity it was built with whenever the attached view is clicked.
 */
package com.baidu.fb.market.more.derails.fund;

import android.view.View;

final class FundCloseClickListener implements View.OnClickListener {

    private MarketMoreDetailsIndexFundsActivity activity;

    FundCloseClickListener(MarketMoreDetailsIndexFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
