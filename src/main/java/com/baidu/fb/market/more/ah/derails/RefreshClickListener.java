/*
 * Records a tap on the action bar's refresh button and reloads the ranking through requestRank,
 * the same path that pull to refresh uses.
 */
package com.baidu.fb.market.more.ah.derails;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;

final class RefreshClickListener implements View.OnClickListener {
    private MarketMoreAHDetailsActivity activity;

    RefreshClickListener(MarketMoreAHDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        LogUtil.recordUserTapEvent(activity, "A_Mkt_AH_ahg_D_refreshBtn",
                "A_Mkt_AH_ahg_D_refreshBtn");
        activity.requestRank();
    }
}
