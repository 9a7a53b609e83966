package com.baidu.fb.comment.view;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * 动画的监听
 *
 */
final class FloatTipAnimationListener implements Animation.AnimationListener {
    /**
     * the popup reference for the animation
     */
    final FloatTipPopup popup;

    /**
     * constructor from the animtion listener
     * @param floatTipPopup the popup
     */
    FloatTipAnimationListener(FloatTipPopup floatTipPopup) {
        this.popup = floatTipPopup;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Skips the dismiss if the window was already closed.
        if (this.popup.isShowing()) {
            // Posting puts the dismiss after the animation callback returns instead of running it
            // inside that callback; the Handler uses the current thread's looper.
            new Handler().post(new DismissFloatTipRunnable(this));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
