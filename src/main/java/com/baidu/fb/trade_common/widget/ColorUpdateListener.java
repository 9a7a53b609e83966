package com.baidu.fb.trade_common.widget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 动画进度变化监听
 */
final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private SmoothProgressBar progressBar;

    ColorUpdateListener(SmoothProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be an Integer progress. invalidate repaints with it.
        this.progressBar.progress = (Integer) animation.getAnimatedValue();
        this.progressBar.invalidate();
    }
}
