/*
 * Handles a choice in the time filter by logging a tap, relabelling the time filter view, storing
 * the value and requesting the list again from page 0.
 */
package com.baidu.fb.hot.activity;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.concept.AnnounceListRequest;
import com.baidu.fb.hot.view.filter.OnFilterSelectedListener;

/**
 * HotStockNoticesTimeFilterListener
 *
 * @describe 时间过滤条件监听
 */
final class HotStockNoticesTimeFilterListener implements OnFilterSelectedListener {

    private HotStockNoticesActivity activity;

    HotStockNoticesTimeFilterListener(HotStockNoticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFilterSelected(String filterValue, String name) {
        // This event name is separate from the one the first and second filter listeners share, so
        // time choices are counted apart.
        LogUtil.recordUserTapEvent(activity, "A_Notices_NoticeTimeCond",
                "A_Notices_NoticeTimeCond");

        // The label shows the readable name, while the filter stores filterValue, which is the
        // value sent in the request.
        HotStockNoticesActivity.updateFilterLabel(activity, activity.timeFilterView, name);

        // The filter is shared with the other two filter listeners, so their earlier choices are
        // kept.
        activity.filter.setTimeFilter(filterValue);
        // Page index 0 restarts paging, because a changed time range makes pages already loaded
        // out of date.
        activity.requestAnnounceList(new AnnounceListRequest.AnnounceListRequestBuilder().setPageIndex(0).setFilter(activity
                .filter).build());
    }
}
