/*
 * Handles a choice in the first notice filter by logging a tap, relabelling the first filter view
 * with the chosen name, storing the value and requesting the list again from page 0.
 */
package com.baidu.fb.hot.activity;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.concept.AnnounceListRequest;
import com.baidu.fb.hot.view.filter.OnFilterSelectedListener;

/**
 * HotStockNoticesFilterListener
 *
 * @describe 第一过滤条件监听
 */
final class HotStockNoticesFilterListener implements OnFilterSelectedListener {

    private HotStockNoticesActivity activity;

    HotStockNoticesFilterListener(HotStockNoticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFilterSelected(String filterValue, String name) {

        // The same event name is logged by the second filter listener, so taps on the two filters
        // are counted together.
        LogUtil.recordUserTapEvent(activity, "A_Smart_H_Notice_Filter",
                "A_Smart_H_Notice_Filter");

        // 筛选项点击后更新标签
        HotStockNoticesActivity.updateFilterLabel(activity, activity.firstFilterView, name);

        // The activity's filter object is shared with the second and time filter listeners, so the
        // new request carries all three current choices.
        activity.filter.setFirstFilter(filterValue);
        // Page index 0 restarts paging, because a changed filter makes pages already loaded out of
        // date.
        activity.requestAnnounceList(new AnnounceListRequest.AnnounceListRequestBuilder().setPageIndex(0).setFilter(activity
                .filter).build());
    }
}
