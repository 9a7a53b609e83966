package com.baidu.fb.market.fragment;

import android.support.v4.view.ViewPager;

/**
 * The page reloads only after a swipe settles at idle. The tab tap is logged on selection.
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
        // Clearing the flag keeps later idle states from reloading the page again.
        if (state == ViewPager.SCROLL_STATE_IDLE && pageChanged) {
            ProductCategoryFragment.refreshPage(fragment, position);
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
        ProductCategoryFragment.recordTabTapEvent(fragment, position);
    }
}
