package com.baidu.fb.comment.view;

import android.view.View;

/**
 * 隐藏表情面板
 *
 */
final class HideTipRunnable implements Runnable {

    /**
     * the final reference for the inputView
     */
    private CommentDialog inputView;

    /**
     * constructor from the hide tip
     * @param inputView the inputView
     */
    HideTipRunnable(CommentDialog inputView) {
        this.inputView = inputView;
    }

    @Override
    public void run() {
        // Hides the emoji panel only if it is visible, so running it more than once does nothing
        // more.
        if (inputView.emojiView.getVisibility() == View.VISIBLE) {
            inputView.emojiView.setVisibility(View.GONE);
        }
    }
}
