package com.baidu.fb.market.more;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;

/**
 * Toggles the rank sort when the header column is tapped, then reloads. It first logs a tap for
 * the matching sector code. Starting from false, one click sets sortOrder to 1 and sortDescending
 * to true, so the next request carries is_down; a second click returns both to 0 and false.
 */
final class SortClickListener implements View.OnClickListener {
    private MarketGainsMoreActivity activity;

    SortClickListener(MarketGainsMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.industryCode.equals(activity.industryACode)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_hyb_M_sortBtn", "A_Mkt_A_hyb_M_sortBtn");
        }
        if (activity.industryCode.equals(activity.conceptACode)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_gnb_M_sortBtn", "A_Mkt_A_gnb_M_sortBtn");
        }
        if (activity.industryCode.equals(activity.industryHkCode)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_hyb_M_sortBtn", "A_Mkt_HK_hyb_M_sortBtn");
        }
        // Offline, the sort state is left unchanged, but refreshData still runs.
        if (NetUtil.isNetOk()) {
            if (activity.sortDescending) {
                activity.sortOrder = 0;
                activity.sortDescending = false;

            } else if (!activity.sortDescending) {
                activity.sortOrder = 1;
                activity.sortDescending = true;
            }
        }
        activity.refreshData();
    }
}
