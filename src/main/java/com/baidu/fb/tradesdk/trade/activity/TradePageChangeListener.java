/*
 * Keeps the trade pager tidy while paging: every scroll event hides the keyboard and popups, a
 * change of page calls onComplete, and the refresh animator is shown only when the current page is
 * a TradeCallback.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.fb.tradesdk.trade.callback.TradeCallback;

final class TradePageChangeListener implements ViewPager.OnPageChangeListener {

    private TradeActivity activity;

    TradePageChangeListener(TradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        TradeActivity.hideSoftInputAndPopup(activity);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        TradeActivity.hideSoftInputAndPopup(activity);
    }

    @Override
    public final void onPageSelected(int position) {
        // Reselecting the stored page skips onComplete; a new index triggers onComplete first and
        // is then stored as selectedPage.
        if (activity.selectedPage != position) {
            activity.onComplete();
            activity.selectedPage = position;
        }
        // The fragment is taken from the pager's current item; example: if that page's fragment
        // implements TradeCallback, the animator becomes visible, and otherwise it is hidden.
        Fragment fragment = activity.adapter.getItem(activity.pager.getCurrentItem());
        if (fragment != null && fragment instanceof TradeCallback) {
            activity.refreshAnimator.setVisibility(View.VISIBLE);
        } else {
            activity.refreshAnimator.setVisibility(View.GONE);
        }
    }
}
