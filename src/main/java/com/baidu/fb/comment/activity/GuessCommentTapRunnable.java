/*
 * GuessCommentClickListener posts this with a delay; when it runs, it hides the forecast label
 * through that listener's activity.
 */
package com.baidu.fb.comment.activity;

/**
 * 猜涨跌，重置按钮状态
 */
final class GuessCommentTapRunnable implements Runnable {

    private GuessCommentClickListener host;

    GuessCommentTapRunnable(GuessCommentClickListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.forecastView.hideForecast();
    }
}
