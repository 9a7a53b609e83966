/*
 * Listener the progress view attaches to its progress animator only while not stopped; on end it
 * posts to the view unless stop has since set stopped, on cancel it calls removeCallbacks, and it
 * ignores start and repeat events.
 */
package com.baidu.fb.trade.widget;

import com.nineoldandroids.animation.Animator;

final class ProgressEndListener implements Animator.AnimatorListener {
    private ActionBarProgressView view;

    ProgressEndListener(ActionBarProgressView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.view.removeCallbacks(null);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!this.view.stopped) {
            this.view.post(null);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
