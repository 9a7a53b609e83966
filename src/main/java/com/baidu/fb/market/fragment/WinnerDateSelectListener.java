/*
 * Date picker handler for the winner list details page. It logs each selection. A reload starts
 * only when the picked date differs from the current one.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.view.ScrollSideBar;

import dalberen.pb.RankLonghuDetailDate;

final class WinnerDateSelectListener implements ScrollSideBar.OnItemSelectListener {

    private WinnerListDetailsFragment fragment;

    WinnerDateSelectListener(WinnerListDetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemSelect(int position) {
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Market_LH_Dtl_Date_Select", "A_Market_LH_Dtl_Date_Select");
        RankLonghuDetailDate dateItem = fragment.dateList.get(position);
        // Picking the date already shown changes nothing on screen and sends no request.
        if (!fragment.currentDate.equals(dateItem.dateId)) {
            fragment.loadingView.showLoading();
            fragment.titleView.setText(dateItem.title);
            // The current date is updated before the request, so picking this date again while it
            // loads does not send a second request.
            fragment.currentDate = dateItem.dateId;
            fragment.requestDetail(dateItem.dateId);
        }
    }
}
