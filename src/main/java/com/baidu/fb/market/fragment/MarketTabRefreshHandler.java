/*
 * Pull-to-refresh handler for the market tab list. On refresh it may show a network error, then
 * asks the fragment for data. Load-more does nothing.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class MarketTabRefreshHandler implements RefreshListener<PinnedExpandableListView> {

    private MarketTabBaseFragment fragment;

    MarketTabRefreshHandler(MarketTabBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        FbApplication app = FbApplication.getInstance();
        LoginHelper.showNetworkErrorIfNeeded(app, true);
        // The data request runs even when the network check above has just shown an error. Passing
        // false here differs from the retry path, which passes true.
        fragment.requestMoreData(false);
    }

    @Override
    public void onLoadMore() {
        // do nothing
    }
}
