/*
 * Calls toggleSubTitle on the fragment held by the given ChartAnimationListener, which posts this
 * runnable 100 ms after a chart animation ends.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

final class AnimationEndRunnable implements Runnable {
    private ChartAnimationListener listener;

    AnimationEndRunnable(ChartAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.toggleSubTitle();
    }
}
