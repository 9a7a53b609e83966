package com.baidu.fb.market.fragment;

import android.support.v4.view.ViewPager;

/**
 * The page reloads only after a page swipe fully settles. The tab tap is logged right away on
 * selection.
 */
final class NewStockPubPageChangeListener implements ViewPager.OnPageChangeListener {

    private NewStockPubFragment fragment;

    private boolean pageChanged;

    private int position;

    NewStockPubPageChangeListener(NewStockPubFragment fragment){
        this.fragment = fragment;
        pageChanged = false;
        position = 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The flag makes sure an idle state without a new selection does not reload the page
        // again.
        if (state == ViewPager.SCROLL_STATE_IDLE && pageChanged) {
            NewStockPubFragment.refreshPage(fragment, position);
            pageChanged = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int selectedPosition) {
        position = selectedPosition;
        pageChanged = true;
        NewStockPubFragment.recordTabTapEvent(fragment, position);
    }
}
