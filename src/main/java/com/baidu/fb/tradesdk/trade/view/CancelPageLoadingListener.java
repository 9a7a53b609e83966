/*
 * Handles the retry button of the cancel page's loading view.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_widget.FbLoadingView;

/**
 * Description: 撤单页面中加载过程视图中的监听器
 *
 */
final class CancelPageLoadingListener implements FbLoadingView.OnRetryListener {

    private CancelPage page;

    CancelPageLoadingListener(CancelPage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        // Offline, a retry only toasts a failure message and shows the retry view again; online,
        // it reloads the first 20 rows with both flags false, the same call a pull-down refresh
        // makes.
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(page.fragment.getString(CPResourceUtil.getStringId("msg_update_failed")));
            page.loadingView.showRetryAnimated();
        } else {
            CancelPage.loadCancelQueries(page, 20, false, false);
        }
    }
}
