package com.baidu.fb.comment.view;

import android.view.inputmethod.InputMethodManager;

/**
 * 操作键盘状态
 *
 */
final class ToggleSoftInputRunnable implements Runnable {

    /**
     * the manager to control the keyboard
     */
    private InputMethodManager inputMethodManager;

    /**
     * constructor from the ToggleSoftInputRunnable
     * @param inputMethodManager the manager
     */
    ToggleSoftInputRunnable(InputMethodManager inputMethodManager) {
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void run() {
        // This toggles, so running it while the keyboard is showing may hide it; SHOW_FORCED keeps
        // the keyboard up until it is hidden explicitly.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
