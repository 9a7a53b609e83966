/*
 * Runs when the product category page's retry animation ends. It shows the update-failed text as
 * the subtitle through the fragment's refresh listener, if that listener is set.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.R;
import com.baidu.fb.widget.FbLoadingView;

final class ProductCategoryErrorListener implements FbLoadingView.RetryAnimationListener {

    private ProductCategoryBaseFragment fragment;

    ProductCategoryErrorListener(ProductCategoryBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRetryAnimationEnd() {
        if (fragment.refreshListener != null) {
            fragment.refreshListener.onSubTitleChanged(fragment.getString(R.string.msg_update_failed));
        }
    }
}
