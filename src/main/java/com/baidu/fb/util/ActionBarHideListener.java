/*
 * Hides a BdActionBar's subtitle once its fade-out animation ends; the repeat and start callbacks
 * do nothing.
 */
package com.baidu.fb.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * ActionBar的子标题隐藏的监听器
 *
 *
 */
final class ActionBarHideListener implements Animation.AnimationListener {

    private BdActionBar actionBar;

    ActionBarHideListener(BdActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the subtitle's space, and without this the faded text would be drawn at
        // full opacity again once the animation is over.
        actionBar.subTitle.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
