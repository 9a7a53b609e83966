package com.baidu.fb.market.more.derails.rank;

import android.view.View;

import com.baidu.fb.common.util.NetUtil;

/**
 * ClassName: RankSortToggleListener
 * Function: [排序按钮]点击事件:更改排序方式，进而提供按照由升序或降序排列的榜单
 */
final class RankSortToggleListener implements View.OnClickListener {

    private MarketMoreDetailsRankActivity activity;

    RankSortToggleListener(MarketMoreDetailsRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View argo) {
        // 点击计数
        MarketMoreDetailsRankActivity.recordSortClickEvent(activity);
        if (NetUtil
                .isNetOk()) {
            // The order is flipped only when the network is up, but the request is sent either
            // way, so offline taps reload with the old order.
            if (activity.sortAscending) {// 查询降序
                // isDown mirrors sortAscending as 1 for ascending and 0 for descending; the two
                // must be kept in step.
                activity.isDown = 0;
                activity.sortAscending = false;
            } else {// 查询升序
                activity.isDown = 1;
                activity.sortAscending = true;
            }
        }
        activity.requestRankList();// 请求数据
    }

}
