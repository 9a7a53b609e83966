/*
 * Handles retry on the deal page's loading view.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_widget.FbLoadingView;

/**
 * Description: 撤单成交页面初次加载过程中的视图对应的监听器
 *
 */
final class DealPageLoadingListener implements FbLoadingView.OnRetryListener {

    /**
     * 当前撤单成交页面
     */
    private DealPage page;

    DealPageLoadingListener(DealPage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        // Offline, it toasts a failure message and shows the retry view again; online, it
        // refreshes through refreshOnTap, the same call a pull-down makes.
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(page.fragment.getString(CPResourceUtil.getStringId("msg_update_failed")));
            page.loadingView.showRetryAnimated();
        } else {
            page.refreshOnTap();
        }
    }
}
