/*
 * Toggles the sort order from the change-ratio head inside the concept description header, logs
 * the tap per type, and reloads through loadData.
 */
package com.baidu.fb.market.more.derails;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;

final class SortClickListener implements View.OnClickListener {
    private MarketMoreDetailsActivity activity;

    SortClickListener(MarketMoreDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.industryType.equals(MarketMoreDetailsActivity.INDUSTRY_TYPE_A)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_hyb_D_sortBtn", "A_Mkt_A_hyb_D_sortBtn");
        }
        if (activity.industryType.equals(MarketMoreDetailsActivity.CONCEPT_TYPE_A)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_gnb_D_sortBtn", "A_Mkt_A_gnb_D_sortBtn");
        }
        if (activity.industryType.equals(MarketMoreDetailsActivity.INDUSTRY_TYPE_HK)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_hyb_D_sortBtn", "A_Mkt_HK_hyb_D_sortBtn");
        }
        // Unlike NetChangeSortClickListener, this flips the order even offline. It keeps sortUp
        // true paired with sortDownFlag 1 and false with 0, and renderRankList later picks the
        // icon from sortUp.
        if (activity.sortUp) {
            activity.sortDownFlag = 0;
            activity.sortUp = false;
        } else {
            activity.sortDownFlag = 1;
            activity.sortUp = true;
        }
        activity.loadData();
    }
}
