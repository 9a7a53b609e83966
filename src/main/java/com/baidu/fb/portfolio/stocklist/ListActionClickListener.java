/*
 * On a click, opens search through the host, unless the host is on market tab 0 and PortfolioStore
 * reports its group as single-market. When skipReload is set, the list view is shown first.
 */
package com.baidu.fb.portfolio.stocklist;

import android.view.View;

import com.baidu.fb.portfolio.db.PortfolioStore;

/**
 * 列表按钮回调
 *
 *
 */
final class ListActionClickListener implements View.OnClickListener {

    /**
     * 宿主
     */
    private PortfolioListFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 宿主
     */
    ListActionClickListener(PortfolioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Tab 0 combined with a single-market group is the only case where the click does nothing.
        if (fragment.marketTab != 0
                || !PortfolioStore.getInstance().isSingleMarket(fragment.groupId)) {
            if (fragment.skipReload) {
                fragment.showListView();
            }
            fragment.openSearch();
        }
    }
}
