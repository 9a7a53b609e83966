/*
 * When a chart animation ends, posts an AnimationEndRunnable on the fragment's handler with a 100
 * ms delay, and that runnable then calls toggleSubTitle. Start and repeat events do nothing.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.animation.Animation;

final class ChartAnimationListener implements Animation.AnimationListener {
    final StockDetailsfragmentBase fragment;

    ChartAnimationListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        fragment.handler.postDelayed(new AnimationEndRunnable(this), 100);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
