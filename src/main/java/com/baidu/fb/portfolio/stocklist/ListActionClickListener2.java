/*
 * Handles a list-button click by calling the host's openSearch, except when the host is on market
 * tab 0 and its group is single-market. If the host's skipReload flag is set, showListView runs
 * before search opens.
 */
package com.baidu.fb.portfolio.stocklist;

import android.view.View;

import com.baidu.fb.portfolio.db.PortfolioStore;

/**
 * 列表按钮回调
 *
 *
 */
final class ListActionClickListener2 implements View.OnClickListener {

    /**
     * 宿主
     */
    private PortfolioListFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 宿主
     */
    ListActionClickListener2(PortfolioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // For example, a group spanning several markets opens search on any tab, including tab 0.
        if (fragment.marketTab != 0
                || !PortfolioStore.getInstance().isSingleMarket(fragment.groupId)) {
            if (fragment.skipReload) {
                fragment.showListView();
            }
            fragment.openSearch();
        }
    }
}
