/*
 * Retry handler for the detail page's loading view: when the network is working it requests the
 * comparison data again, and otherwise it only replays the retry animation without sending
 * anything.
 */
package com.baidu.fb.contrast.fragment;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.trade_widget.FbLoadingView;

/**
 * "对比详情"页面的刷新点击监听器.
 *
 */
final class ContrastDetailRetryListener implements FbLoadingView.OnRetryListener {
    private ContrastDetailFragment fragment;

    ContrastDetailRetryListener(ContrastDetailFragment fr) {
        fragment = fr;
    }

    @Override
    public final void onRetry() {
        if (NetUtil.isNetOk()) {
            fragment.requestCompareData();
        } else {
            fragment.loadingView.showRetryWithAnimation();
        }
    }
}
