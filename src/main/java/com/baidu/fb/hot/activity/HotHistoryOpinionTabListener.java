/*
 * Moves the opinion pager to whichever tab the user picked in the slide widgets.
 */
package com.baidu.fb.hot.activity;

import com.baidu.fb.market.fragment.ui.SlideWidgets;

/**
 * HotHistoryOpinionTabListener
 *
 * @describe tab监听
 */
final class HotHistoryOpinionTabListener implements SlideWidgets.OnWidgetChangedListener {

    private HotHistoryOpinionActivity activity;

    HotHistoryOpinionTabListener(HotHistoryOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWidgetChanged(int position) {
        // The false flag jumps without the scroll animation, so the pager switches pages at once.
        activity.viewPager.setCurrentItem(position, false);
    }
}
