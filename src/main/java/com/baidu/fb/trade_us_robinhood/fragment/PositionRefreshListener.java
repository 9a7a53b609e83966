/*
 * Handles pull gestures on the positions list. Each gesture records a user tap event under its own
 * name. A pull-down ends its refresh indicator at once, and a pull-up calls
 * PositionFragment.resetRefresh.
 */
package com.baidu.fb.trade_us_robinhood.fragment;

import android.widget.ListView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class PositionRefreshListener implements RefreshListener<ListView> {
    private PositionFragment fragment;

    PositionRefreshListener(PositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        LogUtil.recordUserTapEvent(this.fragment.getActivity(), "A_trade_position_refresh_click",
                "A_trade_position_refresh_click");
        PositionFragment.resetRefresh();
    }

    @Override
    public final void onRefresh() {
        // The indicator is stopped first, so a pull-down ends right away with no reload.
        this.fragment.stopRefresh();
        LogUtil.recordUserTapEvent(this.fragment.getActivity(), "A_trade_position_pulldown",
                "A_trade_position_pulldown");
    }
}
