/*
 * Pull-down on the pinned expandable list starts a new fund-flow request through the fragment.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;

/**
 *
 * 沪深A股个股资金流向下拉刷新监听器
 *
 */
final class HuShenFundFlowRefreshListener implements OnRefreshListener<PinnedExpandableListView> {

    private HuShenFundFlowFragment fragment;

    HuShenFundFlowRefreshListener(HuShenFundFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh() {
        fragment.startRequest();
    }

    /**
     * Pull-up does nothing, so this list refreshes only from the top.
     */
    @Override
    public final void onPullUpToRefresh() {
        //空函数体
    }
}
