/*
 * Handles the action-bar refresh button: it logs a tap event per sector type, then reloads through
 * loadData, which sets refreshRequested so a successful response with a utc shows the
 * update-success subtitle.
 */
package com.baidu.fb.market.more.derails;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;

final class RefreshClickListener implements View.OnClickListener {
    private MarketMoreDetailsActivity activity;

    RefreshClickListener(MarketMoreDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 板块-刷新按钮点击
        if (activity.industryType.equals(MarketMoreDetailsActivity.INDUSTRY_TYPE_A)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_hyb_D_refreshBtn", "A_Mkt_A_hyb_D_refreshBtn");
        }
        if (activity.industryType.equals(MarketMoreDetailsActivity.CONCEPT_TYPE_A)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_gnb_D_refreshBtn", "A_Mkt_A_gnb_D_refreshBtn");
        }
        if (activity.industryType.equals(MarketMoreDetailsActivity.INDUSTRY_TYPE_HK)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_hyb_D_refreshBtn", "A_Mkt_HK_hyb_D_refreshBtn");
        }
        // Progress is shown before the load starts, and the response handling hides it.
        activity.actionBar.showRefreshProgress();
        activity.loadData();
    }
}
