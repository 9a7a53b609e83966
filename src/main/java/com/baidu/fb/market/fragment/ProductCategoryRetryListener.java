/*
 * Retry handler for the product category loading view. With the network up it reloads the rank
 * list with true; otherwise it replays the retry animation.
 */
package com.baidu.fb.market.fragment;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.trade_widget.FbLoadingView;

final class ProductCategoryRetryListener implements FbLoadingView.OnRetryListener {

    private ProductCategoryBaseFragment fragment;

    ProductCategoryRetryListener(ProductCategoryBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        if (NetUtil.isNetOk()) {
            fragment.refreshRankList(true);
        } else {
            fragment.loadingView.showRetryWithAnimation();
        }
    }
}
