/*
 * Animator listener that removes the progress bar's pending startTask when the animation is
 * cancelled or ends. Its start and repeat events do nothing.
 */
package com.baidu.fb.trade_common.widget;

import com.nineoldandroids.animation.Animator;

/**
 * 进度条上下文变化监听器，主要用于动画发生取消或者结束事件后 <br>
 * 清除handler中的回调
 */
final class CancelCallbackListener implements Animator.AnimatorListener {

    private SmoothProgressBar progressBar;

    CancelCallbackListener(SmoothProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel and end both remove the same runnable, so a startTask already posted to the
        // view's queue does not run once the animation has stopped.
        this.progressBar.removeCallbacks(this.progressBar.startTask);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.progressBar.removeCallbacks(this.progressBar.startTask);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}
