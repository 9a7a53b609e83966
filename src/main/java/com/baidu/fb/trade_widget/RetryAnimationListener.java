/*
 * Animation listener used by FbLoadingView.showRetryAnimated: when the animation ends it puts the
 * retry message into the loading view's message text. Start and repeat events are ignored.
 */
package com.baidu.fb.trade_widget;

import android.view.animation.Animation;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.trade_util.CPResourceUtil;

/**
 * Description:点击重试动画监听器
 */
final class RetryAnimationListener implements Animation.AnimationListener {
    /**
     * LoadingView
     */
    private FbLoadingView loadingView;

    /**
     * 构造函数
     * @param loadingView 该监听器绑定的LoadingView
     */
    RetryAnimationListener(final FbLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // Writes the package-private messageView directly, resolving the string through the
        // application context when the animation ends.
        loadingView.messageView.setText(LoginHelper.getApplication().getString(CPResourceUtil.getStringId("msg_retry")));
    }
}
