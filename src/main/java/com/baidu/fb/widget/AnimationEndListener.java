/*
 * Ends FbLoadingView's retry animation: when it finishes, the view's RetryAnimationListener is
 * notified if one is registered, and the message text is reset to the retry string. The repeat and
 * start callbacks do nothing.
 */
package com.baidu.fb.widget;

import android.view.animation.Animation;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;

final class AnimationEndListener implements Animation.AnimationListener {
    private FbLoadingView loadingView;

    AnimationEndListener(FbLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (loadingView.animationListener != null) {
            loadingView.animationListener.onRetryAnimationEnd();
        }
        loadingView.msgText.setText(FbApplication.getInstance().getString(R.string.msg_retry));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

}
