/*
 * Maps the position list's pull gestures to the fragment. Pulling down calls reload and pulling up
 * calls loadMore; the fragment decides what each one fetches.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class PositionRefreshListener implements RefreshListener<ListView> {

    private PositionFragment fragment;

    PositionRefreshListener(PositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.reload();
    }

    @Override
    public final void onLoadMore() {
        fragment.loadMore();
    }
}
