/*
 * Reloads the rank list when the user pulls the list down, recording the gesture before the
 * request.
 */
package com.baidu.fb.market.more.derails.rank;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;

/**
 * ClassName: RankRefreshListener
 * Function: 下拉刷新监听器
 */
final class RankRefreshListener implements OnRefreshListener<ListView> {

    private MarketMoreDetailsRankActivity activity;

    RankRefreshListener(MarketMoreDetailsRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh() {
        // 点击计数
        MarketMoreDetailsRankActivity.recordPullRefreshEvent(activity);
        activity.requestRankList();
    }


    /**
     * Left empty, so pulling up triggers nothing.
     */
    @Override
    public void onPullUpToRefresh() {

    }
}
