/*
 * Handles pull-to-refresh on the stock detail list: it logs the pull, reloads with loadTab(2),
 * then tells the current tab it is visible.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.PinnedListView;
import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class FragmentRefreshListener implements
        RefreshListener<PinnedListView> {
    private StockDetailsfragmentBase fragment;

    FragmentRefreshListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    public final void onRefresh() {
        LogUtil.recordUserTapEvent(fragment.activity, "A_Stk_D_pullRefresh", "A_Stk_D_pullRefresh");
        fragment.loadTab(2);
        fragment.notifyCurrentTabVisible();
    }
}
