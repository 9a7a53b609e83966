package com.baidu.fb.market.fragment;

import android.view.View;

final class ProductCategoryTabClickListener implements View.OnClickListener {

    private ProductCategoryFragment fragment;

    ProductCategoryTabClickListener(ProductCategoryFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Syncs the nav buttons with the current pager page.
        fragment.updateNavButton(fragment.viewPager.getCurrentItem());
    }
}
