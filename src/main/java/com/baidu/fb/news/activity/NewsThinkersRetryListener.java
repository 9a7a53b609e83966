/*
 * Retry handler for the thinkers screen's loading view. Without a network connection it shows the
 * retry state again with animation and sends no request. Otherwise it calls loadData(true).
 */
package com.baidu.fb.news.activity;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.trade_widget.FbLoadingView;

/**
 * 【新闻、快报――智囊团】页面重试事件监听
 */
final class NewsThinkersRetryListener implements FbLoadingView.OnRetryListener {

    private NewsThinkersHomeActivity activity;

    /**
     * 【新闻、快报――智囊团】页面
     */
    NewsThinkersRetryListener(NewsThinkersHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        if (!NetUtil.isNetOk()) {
            activity.loadingView.showRetryWithAnimation();
            return;
        }
        activity.loadData(true);
    }
}
