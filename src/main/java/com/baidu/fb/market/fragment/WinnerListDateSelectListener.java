/*
 * Switches the winner list to the date picked in the side bar, logging the tap first.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.view.ScrollSideBar;

import dalberen.pb.RankLonghuListDate;

/**
 * 日期选择监听器
 */
final class WinnerListDateSelectListener implements ScrollSideBar.OnItemSelectListener {

    private WinnerListFragment fragment;

    WinnerListDateSelectListener(WinnerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelect(int position) {
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Market_LH_Date_Select", "A_Market_LH_Date_Select");
        // position indexes dateList directly, so the side bar items must be in dateList order.
        RankLonghuListDate date = fragment.dateList.get(position);
        // Picking the date already shown only logs the tap; otherwise the refresh starts, the
        // title and selectedDate are updated, and that date's list is requested.
        if (!fragment.currentDate.equals(date.dateId)) {
            fragment.tabCallback.onRefreshStart();
            fragment.titleView.setText(date.title);
            fragment.selectedDate = date.dateId;
            fragment.requestListByDate(date.dateId);
        }
    }
}
