/*
 * Connects the list's pull gestures to the activity. Pulling down records an event and calls
 * requestRank, whose type 2 result later completes the gesture in onRankLoaded. Pulling up does
 * nothing.
 */
package com.baidu.fb.market.more.ah.derails;

import android.widget.ListView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;

/**
 * 名称: RefreshListener.java <br>
 * 描述: listview刷新动作监听 <br>
 *
 */
final class RefreshListener implements OnRefreshListener<ListView> {
    // 活动实例
    private  MarketMoreAHDetailsActivity activity;

    RefreshListener(MarketMoreAHDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh() {
        LogUtil.recordUserTapEvent(activity, "A_Mkt_AH_ahg_D_pullRfsh",
                "A_Mkt_AH_ahg_D_pullRfsh");
        activity.requestRank();
    }

    /**
     * Left empty, so pulling up triggers no request.
     */
    @Override
    public final void onPullUpToRefresh() {
    }
}
