/*
 * ViewPager listener for the trade activity that hides the soft keyboard during any scrolling. On
 * page selection it stops progress and shows the refresh animator only for pages that implement
 * ProgressListener.
 */
package com.baidu.fb.trade.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.fb.trade.callback.ProgressListener;

final class TradePageChangeListener implements ViewPager.OnPageChangeListener {
    private TradeActivity activity;

    TradePageChangeListener(TradeActivity tradeActivity) {
        this.activity = tradeActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Both scroll callbacks hide the soft keyboard on every event, so this may run many times
        // per swipe.
        activity.hideSoftInput();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.hideSoftInput();
    }

    @Override
    public final void onPageSelected(int position) {

        // Progress is stopped only when the selected index really changes, and the new index is
        // stored, so selecting the same page again skips this step.
        if (activity.selectedPage != position) {
            activity.onProgressStop();
            activity.selectedPage = position;
        }

        // The fragment is looked up from the pager's current item rather than from the position
        // argument.
        Fragment fragment =
                activity.pagerAdapter.getItem(activity.viewPager.getCurrentItem());
        if (null != fragment && fragment instanceof ProgressListener) {
            activity.refreshAnimator.setVisibility(View.VISIBLE);
        } else {
            activity.refreshAnimator.setVisibility(View.GONE);
        }
    }
}
