package com.baidu.fb.trade_common.widget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 进度条淡出时透明度变化监听器
 */
final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private SmoothProgressBar progressBar;

    ProgressUpdateListener(SmoothProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float. invalidate redraws with the new alpha.
        this.progressBar.alpha = (Float) animation.getAnimatedValue();
        this.progressBar.invalidate();
    }
}
