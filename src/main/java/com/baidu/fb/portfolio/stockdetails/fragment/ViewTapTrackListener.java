/*
 * Records a tap event for the stock-detail list only when the tapped view's direct parent has the
 * same id as the fragment's slideWidget; taps anywhere else are ignored.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.PinnedListView;

/**
 * 个股详情页面子视图点击统计事件
 */
final class ViewTapTrackListener implements PinnedListView.OnViewTapListener {

    private StockDetailsfragmentBase fragment;

    ViewTapTrackListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewTap(View child) {
        if (((ViewGroup) child.getParent()).getId() == fragment.slideWidget.getId()) {
            LogUtil.recordUserTapEvent(fragment.activity, "A_stkdetail_newstick", "A_stkdetail_newstick");
        }
    }
}
