package com.baidu.fb.market.more;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;

/**
 * Handles the action bar refresh button. It records a tap event tagged by whichever of the three
 * known sector codes matches, then shows refresh progress and calls refreshData. refreshData also
 * shows progress and marks the request manual, so a success updates the subtitle time.
 */
final class RefreshClickListener implements View.OnClickListener {
    private MarketGainsMoreActivity activity;

    RefreshClickListener(MarketGainsMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.industryCode.equals(activity.industryACode)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_hyb_M_refreshBtn", "A_Mkt_A_hyb_M_refreshBtn");
        }
        if (activity.industryCode.equals(activity.conceptACode)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_gnb_M_refreshBtn", "A_Mkt_A_gnb_M_refreshBtn");
        }
        if (activity.industryCode.equals(activity.industryHkCode)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_hyb_M_refreshBtn", "A_Mkt_HK_hyb_M_refreshBtn");
        }
        activity.actionBar.showRefreshProgress();
        activity.refreshData();
    }
}
