/*
 * Handles the index popup: choosing a group stores it on the fragment, and dismissing the popup
 * makes the fragment refresh from the network.
 */
package com.baidu.fb.portfolio.stocklist;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.stocklist.index.StockIndexPopup;

final class GroupChangeListener implements StockIndexPopup.OnIndexChangedListener {

    private PortfolioListFragment fragment;

    GroupChangeListener(PortfolioListFragment f) {
        fragment = f;
    }

    @Override
    public final void onIndexGroupChanged(StockStructGroup stockStructGroup) {
        fragment.stockGroup = stockStructGroup;
        // Offline, the list is reloaded from local data at once; online, nothing reloads here and
        // the update comes from onDismissed.
        if (!NetUtil.isNetOk()) {
            fragment.reloadStockList();
        }
    }

    @Override
    public final void onDismissed() {
        fragment.refreshFromNetwork();
    }

}
