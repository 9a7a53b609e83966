package com.baidu.fb.comment.view;

import android.view.View;

/**
 * 显示表情面板
 *
 */
final class ShowTipRunnable implements Runnable {

    /**
     * the final reference of the input view
     */
    private CommentDialog inputView;

    /**
     * constructor from the ShowTipRunnable
     * @param inputView the inputView reference
     */
    ShowTipRunnable(CommentDialog inputView) {
        this.inputView = inputView;
    }

    @Override
    public void run() {
        // Shows the emoji panel only if it is not visible yet, so repeat posts do nothing more.
        if (inputView.emojiView.getVisibility() != View.VISIBLE) {
            inputView.emojiView.setVisibility(View.VISIBLE);
        }
    }
}
