package com.baidu.fb.hot.fragment;

import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.RefreshListener;

/**
 * Connects the opinion history list's gestures to its fragment. Loading more fetches the
 * fragment's next page, while pull-to-refresh does nothing.
 */
final class HotHistoryOpinionRefreshListener implements RefreshListener<PinnedExpandableListView> {

    private HotHistoryOpinionFragment fragment;

    HotHistoryOpinionRefreshListener(HotHistoryOpinionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onLoadMore() {
        fragment.loadNextPage();
    }

}
