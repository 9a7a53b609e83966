/*
 * Toggles the fund list's sort order and then reloads the data.
 */
package com.baidu.fb.market.more.derails.fund;

import android.view.View;

import com.baidu.fb.common.util.NetUtil;

final class FundSortClickListener implements View.OnClickListener {

    private MarketMoreDetailsIndexFundsActivity activity;

    FundSortClickListener(MarketMoreDetailsIndexFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The loaded flag alternates the order only when the network is up: true sets order 0 and
        // clears the flag, false sets order 1 and sets it. Offline, the order stays as it is and
        // loadData still runs.
        if (NetUtil.isNetOk()) {
            if (activity.loaded) {
                activity.sortOrder = 0;
                activity.loaded = false;
            } else {
                activity.sortOrder = 1;
                activity.loaded = true;
            }

        }
        activity.loadData();
    }
}
