/*
 * Attached to the fade animator that stop creates; whether the fade ends or is cancelled it calls
 * removeCallbacks on the view, and it ignores start and repeat events.
 */
package com.baidu.fb.trade.widget;

import com.nineoldandroids.animation.Animator;

final class ResetListener implements Animator.AnimatorListener {
    private ActionBarProgressView view;

    ResetListener(ActionBarProgressView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.view.removeCallbacks(null);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.view.removeCallbacks(null);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
