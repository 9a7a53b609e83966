/*
 * Keeps the tab strip in step with pager swipes and logs which opinion page the user landed on.
 * Page 0 logs the good-sentiment event and every other index logs the bad one.
 */
package com.baidu.fb.hot.activity;

import android.support.v4.view.ViewPager;

import com.baidu.fb.common.util.LogUtil;

/**
 * HotHistoryOpinionPageListener
 *
 * @describe 页面切换监听
 */
final class HotHistoryOpinionPageListener implements ViewPager.OnPageChangeListener {

    private HotHistoryOpinionActivity activity;

    HotHistoryOpinionPageListener(HotHistoryOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Moves the tab indicator to match a swipe, while the tab listener handles the opposite
        // direction from tabs to pager.
        activity.slideWidgets.setCurrentWidget(position);
        // For example, position 0 logs the good event, and positions 1 and above fall through to
        // the else branch.
        if (position == 0) {
            LogUtil.recordUserTapEvent(activity, "A_Smart_Events_Sentiment_Good", "A_Smart_Events_Sentiment_Good");
        } else {
            LogUtil.recordUserTapEvent(activity, "A_Smart_Events_Sentiment_Bad", "A_Smart_Events_Sentiment_Bad");
        }
    }
}
