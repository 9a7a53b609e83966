/*
 * Runnable that forces the soft keyboard up through the InputMethodManager it was given;
 * CommentUtil.showKeyboard posts it after a short delay.
 */
package com.baidu.fb.comment.data;

import android.view.inputmethod.InputMethodManager;

/**
 * 显示键盘任务
 * 
 */
final class ShowKeyboardTask implements Runnable {

    /**
     * inputManager
     */
    private InputMethodManager inputManager;

    /**
     * ShowKeyboardTask构造函数
     * 
     * @param inputManager
     *            InputMethodManager
     */
    ShowKeyboardTask(InputMethodManager inputManager) {
        this.inputManager = inputManager;
    }

    /**
     * 运行方法
     */
    @Override
    public void run() {
        // SHOW_FORCED asks the input method to show the keyboard even when the user has not
        // explicitly asked for it.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
