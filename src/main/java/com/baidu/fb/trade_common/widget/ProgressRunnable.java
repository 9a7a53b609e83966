/*
 * Each run moves the progress bar forward by a weighted share of the distance left to max, then
 * advances step to the next weight.
 */
package com.baidu.fb.trade_common.widget;

/**
 * 进度条刷新回调，每次刷新一定进度
 */
final class ProgressRunnable implements Runnable {

    private SmoothProgressBar progressBar;

    ProgressRunnable(SmoothProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        // Once step passes the end of weights, the last weight is used. With weight 0.5, progress
        // 40 and max 100, the new progress is 40 + 0.5 * 60 = 70.
        this.progressBar.setProgress(
                (int) (this.progressBar.getProgress() +
                        this.progressBar.weights[this.progressBar.step >= this.progressBar.weights.length
                                ? this.progressBar.weights.length - 1 : this.progressBar.step] *
                                (this.progressBar.getMax() - this.progressBar.getProgress())
                )
        );
        this.progressBar.step++;
    }
}
