/*
 * Pull-to-refresh handler for a tab page. Refresh calls the fragment's login-required hook, and
 * load-more is empty.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class TabRefreshListener implements RefreshListener<PinnedExpandableListView> {

    private TabBaseFragment fragment;

    TabRefreshListener(TabBaseFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onRefresh() {
        // Refresh does not request data directly here; the fragment's hook decides what happens
        // next.
        fragment.onLoginRequired();
    }

    @Override
    public void onLoadMore() {

    }
}
