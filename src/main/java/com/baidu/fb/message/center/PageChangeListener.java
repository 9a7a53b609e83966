/*
 * Keeps the tab widget in step with swipes. When a page is selected, the activity's tab at the
 * same index is highlighted and the matching fragment is told it is shown.
 */
package com.baidu.fb.message.center;

import android.support.v4.view.ViewPager;

/**
 * Tab页的滑动监听事件
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    private PersonalMsgActivity activity;

    PageChangeListener(PersonalMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.slideWidget.setCurrentWidget(position);
        // Needs one fragment for each pager page, in the same order as the pages.
        activity.fragments[position].onFirstShow();
    }
}
