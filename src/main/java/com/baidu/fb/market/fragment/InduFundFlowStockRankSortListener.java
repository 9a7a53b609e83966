/*
 * Reloads the industry stock ranking in the newly selected order and records the choice against
 * the fragment's industry type.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.market.fragment.ui.FundsflowNavView;

/**
 *
 * 选择排序方式，重新请求数据
 *
 */
final class InduFundFlowStockRankSortListener implements FundsflowNavView.OnSortingSelectionListener {

    private InduFundFlowStockRankFragment fragment;

    InduFundFlowStockRankSortListener(InduFundFlowStockRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSortingSelected(FundsflowNavView.SortType sortType) {
        fragment.loadBySort(sortType);
        // recordFundTap gets true for both net-amount sort types and false for any other type, so
        // the log tells net-amount sorting apart from the rest.
        if (sortType == FundsflowNavView.SortType.NET_AMOUNT_DEFUALT
                || sortType == FundsflowNavView.SortType.NET_AMOUNT_ORDER) {
            LoginHelper.recordFundTap(fragment.getActivity(), fragment.industryType, true);
        } else {
            LoginHelper.recordFundTap(fragment.getActivity(), fragment.industryType, false);
        }
    }
}
