/*
 * Refreshes the tab currently shown in the owner's pager. It asks that tab's fragment for data,
 * shows a network error if needed, then forces the owner's tab request for the same index.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;

/**
 * 《刷新事件》监听
 * 
 */
final class MarketRefreshListener implements android.view.View.OnClickListener {
    private MarketFragment owner;

    MarketRefreshListener(MarketFragment marketFragment) {
        owner = marketFragment;
    }

    @Override
    public final void onClick(View view) {
        // 刷新数据
        int current = owner.viewPager.getCurrentItem();
        ((TabBaseFragment) owner.tabFragments.get(current)).requestData(false);
        LoginHelper
                .showNetworkErrorIfNeeded(FbApplication.getInstance(), true);
        MarketFragment.requestTabData(owner, true, current);
    }
}
