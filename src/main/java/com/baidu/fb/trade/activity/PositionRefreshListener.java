/*
 * Routes the position list's pull gestures to the fragment: a refresh reloads the first page, a
 * load-more fetches the next one, and each gesture also records a tap event.
 */
package com.baidu.fb.trade.activity;

import android.widget.ListView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.refreshbase.RefreshListener;

/**
 * The refresh listener for position fragment.
 */
final class PositionRefreshListener implements RefreshListener<ListView> {
    /**
     * The position fragment.
     */
    private PositionFragment fragment;

    /**
     * @param fragment the position fragment
     */
    PositionRefreshListener(PositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // The same string is passed as both event arguments; here the event is logged before the
        // reload, while onLoadMore logs after loadMore.
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_trade_position_refresh_click",
                "A_trade_position_refresh_click");
        fragment.reloadFirstPage();
    }

    @Override
    public final void onLoadMore() {
        fragment.loadMore();
        LogUtil.recordUserTapEvent(fragment.getActivity(),
                "A_trade_position_pulldown", "A_trade_position_pulldown");
    }
}
