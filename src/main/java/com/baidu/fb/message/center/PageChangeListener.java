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
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the tab widget in step with swipes; the index must be valid for both slideWidget
        // and fragments.
        activity.slideWidget.setCurrentWidget(arg0);
        // Called on every selection, so onFirstShow is expected to tolerate repeat calls.
        activity.fragments[arg0].onFirstShow();
    }
}
