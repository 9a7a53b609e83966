/*
 * Animation listener that hides a ToastTextView once an animation ends, so the view leaves the
 * screen as INVISIBLE but keeps its layout space.
 */
package com.baidu.fb.widget;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
    private ToastTextView view;

    HideOnAnimationEndListener(ToastTextView view) {
        super();
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
