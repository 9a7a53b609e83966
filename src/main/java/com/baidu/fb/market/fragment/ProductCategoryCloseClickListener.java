/*
 * Close button handler that finishes the activity hosting the product category fragment.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

final class ProductCategoryCloseClickListener implements View.OnClickListener {

    private ProductCategoryFragment fragment;

    ProductCategoryCloseClickListener(ProductCategoryFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
