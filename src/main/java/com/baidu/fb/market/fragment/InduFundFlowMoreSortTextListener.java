/*
 * Keeps the nav view's scope label in step with the sort type whenever it changes.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.R;
import com.baidu.fb.market.fragment.ui.FundsflowNavView;

/**
 *
 * 设置排序文字监听器
 *
 */
final class InduFundFlowMoreSortTextListener implements FundsflowNavView.OnSortTypeChangedListener {

    private InduFundFlowMoreFragment fragment;

    InduFundFlowMoreSortTextListener(InduFundFlowMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSortTypeChanged(final FundsflowNavView.SortType sortType) {
        // Net-amount sorts and UD_SCOPE_DEFAULT show the up_scope text, UD_SCOPE_ORDER switches it
        // to down_scope, and any other type leaves the label as it was.
        if (sortType == FundsflowNavView.SortType.NET_AMOUNT_DEFUALT
                || sortType == FundsflowNavView.SortType.NET_AMOUNT_ORDER) {
            fragment.navView.setUDScopeText(R.string.up_scope);
        } else if (sortType == FundsflowNavView.SortType.UD_SCOPE_DEFAULT) {
            fragment.navView.setUDScopeText(R.string.up_scope);
        } else if (sortType == FundsflowNavView.SortType.UD_SCOPE_ORDER) {
            fragment.navView.setUDScopeText(R.string.down_scope);
        }
    }
}
