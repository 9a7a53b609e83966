package com.baidu.fb.market.fragment;

import android.support.v4.view.ViewPager;

/**
 * Nav buttons update only after a page swipe fully settles. The log tab updates right away on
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
        // The flag makes sure an idle state without a new selection does not update the buttons
        // again.
        if (state == ViewPager.SCROLL_STATE_IDLE && pageChanged) {
            fragment.updateNavButton(position);
            pageChanged = false;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        position = arg0;
        pageChanged = true;
        fragment.updateLogTab(position);
    }
}
