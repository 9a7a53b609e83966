/*
 * Animator listener that makes the progress bar loop. When the animation ends it posts startTask
 * again unless the bar is finishing, and when it is cancelled it removes any pending startTask.
 */
package com.baidu.fb.trade_common.widget;

import com.nineoldandroids.animation.Animator;

/**
 * 动画重新开始监听<br>
 * 监听取消和结束事件<br>
 * 清除相关线程<br>
 * 重新开始动画
 */
final class RestartAnimatorListener
        implements Animator.AnimatorListener {

    private SmoothProgressBar progressBar;

    RestartAnimatorListener(SmoothProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.progressBar.removeCallbacks(this.progressBar.startTask);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The finishing flag is the only thing that stops the loop. Without it, every end posts
        // another start.
        if (!this.progressBar.finishing) {
            this.progressBar.post(this.progressBar.startTask);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

}
