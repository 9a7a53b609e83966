/*
 * When a tab is chosen in the slide widget, the activity's pager jumps to the same index. Passing
 * false turns off the smooth-scroll animation.
 */
package com.baidu.fb.message.center;

import com.baidu.fb.market.fragment.ui.SlideWidgets;

/**
 * 标签的滑动事件监听
 */
final class PageSlideListener implements SlideWidgets.OnWidgetChangedListener {
    private PersonalMsgActivity activity;

    PageSlideListener(PersonalMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWidgetChanged(int newIndex) {
        activity.viewPager.setCurrentItem(newIndex, false);
    }
}
