/*
 * Click handler shared by FbLoadingView's empty and retry states. It switches to a text-only
 * loading state: the progress bar is hidden and the message shows msg_loading. It then calls the
 * retry listener if one is set.
 */
package com.baidu.fb.trade_widget;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.trade_util.CPResourceUtil;

/**
 * Description:点击重试监听器
 */
final class RetryClickListener implements View.OnClickListener {
    /**
     * LoadingView
     */
    private FbLoadingView loadingView;

    /**
     * 构造函数
     * @param loadingView 该监听器绑定的LoadingView
     */
    RetryClickListener(final FbLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    /**
     * 设置LoadingView显示正在加载，并且如果设置了重试监听器，则调用重试监听器
     * @param view
     *            View
     */
    @Override
    public final void onClick(final View view) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.loadingLayout.setVisibility(View.VISIBLE);
        loadingView.progressBar.setVisibility(View.INVISIBLE);
        loadingView.progressMessage.setVisibility(View.GONE);
        loadingView.messageView.setVisibility(View.VISIBLE);
        // Removing the click handler stops repeated taps from calling onRetry again until a show
        // method puts it back.
        loadingView.loadingLayout.setOnClickListener(null);
        loadingView.messageView.setText(LoginHelper.getApplication().getString
                (CPResourceUtil.getStringId("msg_loading")));

        // With no retry listener set, the display still changes but nothing is reloaded.
        if (loadingView.retryListener != null) {
            loadingView.retryListener.onRetry();
        }
    }
}
