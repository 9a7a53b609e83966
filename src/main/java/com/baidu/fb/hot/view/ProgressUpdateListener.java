package com.baidu.fb.hot.view;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Copies each animated value into the progress view and redraws it.
 */
final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final HotResearchDetailProgressView view;

    ProgressUpdateListener(HotResearchDetailProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.progress = ((Number) animation.getAnimatedValue()).floatValue();
        view.invalidate();
    }
}
