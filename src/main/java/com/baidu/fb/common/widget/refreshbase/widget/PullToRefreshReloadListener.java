/*
 * Forwards the footer's reload-data callback to the pull-to-refresh list it was built for, by
 * calling that view's reloadData.
 */
package com.baidu.fb.common.widget.refreshbase.widget;

import com.baidu.fb.common.widget.refreshbase.layout.RefreshFooterLayout;

/**
 * 底部刷新重新加载监听器
 */
final class PullToRefreshReloadListener
        implements RefreshFooterLayout.OnReloadDataListener {

    private PullToRefreshAdapterBase adapterBase;

    PullToRefreshReloadListener(PullToRefreshAdapterBase adapterBase) {
        this.adapterBase = adapterBase;
    }

    @Override
    public final void onReloadData() {
        adapterBase.reloadData();
    }
}
