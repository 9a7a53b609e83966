/*
 * Popup dismiss callback that resets the fragment's arrow to collapsed. Its prepare step does
 * nothing.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.portfolio.stockdetails.widgets.SharePopup;

final class ProductCategoryPopupDismissListener implements SharePopup.PopupDismissCallback {

    private ProductCategoryBaseFragment fragment;

    ProductCategoryPopupDismissListener(ProductCategoryBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void prepare() {
        // skip
    }

    @Override
    public void onDismiss() {
        // Mirrors the filter click, which sets the arrow expanded when the popup opens.
        fragment.setArrowExpanded(false);
    }
}
