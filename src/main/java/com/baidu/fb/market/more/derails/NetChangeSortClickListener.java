/*
 * Toggles the sort order from the fixed change-ratio column head used on non-concept pages, logs
 * the tap per type, and reloads through loadData.
 */
package com.baidu.fb.market.more.derails;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;

final class NetChangeSortClickListener implements View.OnClickListener {
    private MarketMoreDetailsActivity activity;

    NetChangeSortClickListener(MarketMoreDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 行业-排序
        if (activity.industryType.equals(MarketMoreDetailsActivity.INDUSTRY_TYPE_A)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_hyb_D_sortBtn", "A_Mkt_A_hyb_D_sortBtn");
        }
        if (activity.industryType.equals(MarketMoreDetailsActivity.CONCEPT_TYPE_A)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_gnb_D_sortBtn", "A_Mkt_A_gnb_D_sortBtn");
        }
        if (activity.industryType.equals(MarketMoreDetailsActivity.INDUSTRY_TYPE_HK)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_hyb_D_sortBtn", "A_Mkt_HK_hyb_D_sortBtn");
        }

        // Offline, the order stays as it is but loadData still runs, so the request repeats with
        // the current order. Online, sortUp and sortDownFlag flip together, so false/0 becomes
        // true/1.
        if (NetUtil.isNetOk()) {
            if (activity.sortUp) {
                activity.sortDownFlag = 0;
                activity.sortUp = false;
            } else {
                activity.sortDownFlag = 1;
                activity.sortUp = true;
            }
        }
        activity.loadData();
    }

}
