package com.baidu.fb.portfolio.stocklist;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.stocklist.index.GroupSelector;

/**
 * Responds when the group selector popup closes: it records the chosen group or refreshes from the
 * network.
 */
final class GroupChangeListener implements GroupSelector.PopupCloseListener {

    private PortfolioListFragment fragment;

    GroupChangeListener(PortfolioListFragment f) {
        fragment = f;
    }

    @Override
    public final void onGroupChanged(StockStructGroup stockStructGroup) {
        // The group is always stored. It is reloaded locally only while offline, since an online
        // refresh arrives through onRefresh.
        fragment.stockGroup = stockStructGroup;
        if (!NetUtil.isNetOk()) {
            PortfolioListFragment.access$3400(fragment, stockStructGroup.groupId);
        }
    }

    @Override
    public final void onRefresh() {
        fragment.refreshFromNetwork();
    }

}
