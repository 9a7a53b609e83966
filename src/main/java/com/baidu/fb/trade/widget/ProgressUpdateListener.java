/*
 * Writes each frame of the progress animator's integer value straight into the view's progress and
 * invalidates it; the values lie between the two clamped endpoints set by setProgress.
 */
package com.baidu.fb.trade.widget;

import com.nineoldandroids.animation.ValueAnimator;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private ActionBarProgressView view;

    ProgressUpdateListener(ActionBarProgressView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.view.progress = (Integer) animation.getAnimatedValue();
        this.view.invalidate();
    }
}
