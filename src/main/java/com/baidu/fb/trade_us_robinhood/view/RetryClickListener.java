/*
 * Retry handler for a page's loading view. When NetUtil reports no network, it shows a failure
 * toast and puts the page's loading view back into its retry state.
 */
package com.baidu.fb.trade_us_robinhood.view;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade_widget.FbLoadingView;

final class RetryClickListener implements FbLoadingView.OnRetryListener {
    private CancelPage cancelPage;

    RetryClickListener(CancelPage page) {
        this.cancelPage = page;
    }

    @Override
    public final void onRetry() {
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast("更新失败");
            this.cancelPage.loadingView.showRetryAnimated();
        }
    }
}
