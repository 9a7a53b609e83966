/*
 * Applies a group picked in the drop-down. The position indexes the activity's groups list, and
 * that entry's id and name become current. The title is rebuilt with the name, and the fragment
 * receives the id, e.g. position 2 selects groups.get(2).
 */
package com.baidu.fb.portfolio.simulation;

import com.baidu.fb.R;
import com.baidu.fb.hot.view.ScrollSideBar;

final class GroupSelectListener implements ScrollSideBar.OnItemSelectListener {

    private WinLossStatisticsActivity activity;

    GroupSelectListener(WinLossStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelect(int position) {
        activity.groupId = activity.groups.get(position).groupId;
        activity.groupName = activity.groups.get(position).groupName;
        activity.titleText.setText(activity.getString(R.string.win_loss_setting_statistics_title, activity.groupName));
        activity.statisticsFragment.setGroupId(activity.groupId);
    }

}
