/*
 * Portfolio listener that feeds group data into the activity's group manager. A groups update
 * marks the state SUCCESS, swaps in the new list and refreshes the view, while onChanged only
 * marks the state FAIL.
 */
package com.baidu.fb.group;

import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;

import java.util.List;

final class GroupDataCallback implements PortfolioManager.PortfolioListener {
    private GroupActivity activity;

    GroupDataCallback(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGroupsChanged(List<StockStructGroup> groups) {
        // Callbacks that arrive before the manager exists are dropped.
        if (activity.groupManager != null) {
            activity.groupManager.dataState = GroupActivity.GroupDataState.SUCCESS;
            activity.groupManager.groups = groups;
            activity.groupManager.refreshList();
        }
    }

    @Override
    public final void onChanged() {
        if (activity.groupManager != null) {
            activity.groupManager.dataState = GroupActivity.GroupDataState.FAIL;
        }
    }
}
