/*
 * Handles a choice in the second notice filter by logging a tap, relabelling the second filter
 * view with the chosen name, storing the value and requesting the list again from page 0.
 */
package com.baidu.fb.hot.activity;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.concept.AnnounceListRequest;
import com.baidu.fb.hot.view.filter.OnFilterSelectedListener;

/**
 * HotStockNoticesSecondFilterListener
 *
 * @describe 第二过滤条件监听
 */
final class HotStockNoticesSecondFilterListener implements OnFilterSelectedListener {

    private HotStockNoticesActivity activity;

    HotStockNoticesSecondFilterListener(HotStockNoticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFilterSelected(String filterValue, String name) {

        // 点击过滤按钮打点
        LogUtil.recordUserTapEvent(activity, "A_Smart_H_Notice_Filter",
                "A_Smart_H_Notice_Filter");

        // The label shows the readable name, while the filter stores filterValue, which is the
        // value sent in the request.
        HotStockNoticesActivity.updateFilterLabel(activity, activity.secondFilterView, name);

        // The filter is shared with the first and time filter listeners, so choices made earlier
        // in those filters are kept.
        activity.filter.setSecondFilter(filterValue);
        // Page index 0 restarts paging, because a changed filter makes pages already loaded out of
        // date.
        activity.requestAnnounceList(new AnnounceListRequest.AnnounceListRequestBuilder().setPageIndex(0).setFilter(activity
                .filter).build());
    }
}
