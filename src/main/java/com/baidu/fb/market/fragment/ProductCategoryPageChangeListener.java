package com.baidu.fb.market.fragment;

import android.support.v4.view.ViewPager;

/**
 * Nav buttons update only after a swipe settles at idle. The log tab updates on selection.
 */
final class ProductCategoryPageChangeListener implements ViewPager.OnPageChangeListener {

    private ProductCategoryFragment fragment;

    private boolean pageChanged;

    private int position;

    ProductCategoryPageChangeListener(ProductCategoryFragment fragment){
        this.fragment = fragment;
        pageChanged = false;
        position = 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Clearing the flag keeps later idle states from updating the buttons again.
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
