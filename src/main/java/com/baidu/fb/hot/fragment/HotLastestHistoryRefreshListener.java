package com.baidu.fb.hot.fragment;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

/**
 * Connects the latest history list's gestures to its fragment. Pull-to-refresh queues a newly
 * built polling request, and load-more does nothing.
 */
final class HotLastestHistoryRefreshListener implements RefreshListener<ListView> {

    private HotLastestHistoryFragment fragment;

    HotLastestHistoryRefreshListener(HotLastestHistoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reloads the list right away.
     */
    @Override
    public final void onRefresh() {
        fragment.addTask(fragment.buildPollingRequest());
    }

    @Override
    public final void onLoadMore() {

    }

}
