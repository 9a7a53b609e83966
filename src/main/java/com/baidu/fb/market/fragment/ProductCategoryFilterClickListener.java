/*
 * Filter button handler that shows the sort popup and marks the arrow as expanded. It creates the
 * popup on first use and stores it in the fragment.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.portfolio.stockdetails.widgets.SharePopup;

final class ProductCategoryFilterClickListener implements View.OnClickListener {

    private ProductCategoryBaseFragment fragment;

    ProductCategoryFilterClickListener(ProductCategoryBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The popup is built only once and is reused by later clicks, with the tip view, expand
        // view and sort listener it was given first.
        if (fragment.detailsWidget == null) {
            fragment.detailsWidget = new SharePopup(fragment.tipView, fragment.expandView, fragment.sortChangeListener);
        }
        fragment.detailsWidget.show();
        fragment.setArrowExpanded(true);
    }
}
