/*
 * Copies each frame of the fade animator's float value into the progress view's alpha and
 * invalidates it, so onDraw repaints the bar with the new opacity.
 */
package com.baidu.fb.trade.widget;

import com.nineoldandroids.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private ActionBarProgressView view;

    AlphaUpdateListener(ActionBarProgressView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.view.alpha = (Float) animation.getAnimatedValue();
        this.view.invalidate();
    }
}
