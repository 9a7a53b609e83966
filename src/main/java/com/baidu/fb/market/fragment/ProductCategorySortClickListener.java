/*
 * Sort button handler for the product category list. With the network up, it flips rankType and
 * updates the sort icon before the list reloads.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.common.util.NetUtil;

final class ProductCategorySortClickListener implements View.OnClickListener {

    private ProductCategoryBaseFragment fragment;

    ProductCategorySortClickListener(ProductCategoryBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (NetUtil.isNetOk()) {
            // toggle the sort order between 1 and 0
            if (fragment.rankType == 1) {
                fragment.rankType = 0;
            } else {
                fragment.rankType = 1;
            }
            fragment.updateSortImageView();
        }
        // The reload runs even when the network is down. In that case rankType and the icon stay
        // unchanged.
        fragment.refreshRankList(true);
    }
}
