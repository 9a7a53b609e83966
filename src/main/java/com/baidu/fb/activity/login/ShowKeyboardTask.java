/*
 * Runnable that reopens the soft keyboard on the fill-username input through its callback's
 * activity; it is posted with a delay after a failed request.
 */
package com.baidu.fb.activity.login;

/**
 * 显示软键盘任务
 *
 */
final class ShowKeyboardTask implements Runnable {
    private FillUnameCallback callback;

    ShowKeyboardTask(FillUnameCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.showKeyboard();
    }
}
