/*
 * Reacts to a new sort choice by reloading the list in that order and then recording a funds tap
 * for the fragment's rank key.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.market.fragment.ui.FundsflowNavView;

/**
 * @description 选择排序方式，重新请求数据
 */
final class FundFlowMoreSortListener implements FundsflowNavView.OnSortingSelectionListener {

    private FundFlowMoreFragmentBase base;

    FundFlowMoreSortListener(FundFlowMoreFragmentBase base) {
        this.base = base;
    }

    @Override
    public final void onSortingSelected(FundsflowNavView.SortType sortType) {
        base.loadBySort(sortType);
        // Both net-amount sort types record the tap with true; any other sort type records it with
        // false.
        if (sortType == FundsflowNavView.SortType.NET_AMOUNT_DEFUALT
                || sortType == FundsflowNavView.SortType.NET_AMOUNT_ORDER) {
            LoginHelper.recordFundsTap(base.getActivity(), base.getRankKey(), true);
        } else {
            LoginHelper.recordFundsTap(base.getActivity(), base.getRankKey(), false);
        }
    }
}
