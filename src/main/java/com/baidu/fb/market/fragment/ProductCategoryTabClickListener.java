/*
 * Tab click handler that reloads the page the product category pager currently shows.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

final class ProductCategoryTabClickListener implements View.OnClickListener {

    private ProductCategoryFragment fragment;

    ProductCategoryTabClickListener(ProductCategoryFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reloads the current pager page.
        ProductCategoryFragment.refreshPage(fragment, fragment.viewPager.getCurrentItem());
    }
}
