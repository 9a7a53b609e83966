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
        // errorCallback may be unset, and then no message is shown.
        if (fragment.errorCallback != null) {
            fragment.errorCallback.showErrorMessage(fragment.getString(R.string.msg_update_failed));
        }
    }
}
