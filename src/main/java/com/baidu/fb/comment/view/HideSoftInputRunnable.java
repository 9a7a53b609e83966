package com.baidu.fb.comment.view;

import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏键盘输入
 *
 */
final class HideSoftInputRunnable implements Runnable {
    /**
     * the manager to control the inputview
     */
    private InputMethodManager inputMethodManager;

    /**
     * the reference for the inputView
     */
    private CommentDialog inputView;

    /**
     * constructor from the HideSoftInputRunnable
     *
     * @param inputView the commentdialog
     * @param inputMethodManager the manager tool
     */
    HideSoftInputRunnable(CommentDialog inputView, InputMethodManager inputMethodManager) {
        this.inputView = inputView;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void run() {
        // Uses the edit text's window token; if the view is not attached, the token may be null
        // and the call may do nothing.
        inputMethodManager.hideSoftInputFromWindow(this.inputView.commentEditText.getWindowToken(),
                0);
    }
}
