/*
 * Reloads the fund-flow list on click, passing the nav view's current sort type so the refreshed
 * data keeps the order the user chose.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

/**
 * @description 点击刷新，重新请求数据
 */
final class FundFlowMoreRefreshClickListener implements View.OnClickListener {

    private FundFlowMoreFragmentBase base;

    FundFlowMoreRefreshClickListener(FundFlowMoreFragmentBase base) {
        this.base = base;
    }

    @Override
    public final void onClick(View v) {
        base.loadBySort(base.navView.getCurrSortType());
    }
}
