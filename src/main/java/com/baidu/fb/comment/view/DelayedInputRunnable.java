package com.baidu.fb.comment.view;

/**
 * 恢复输入框
 */
final class DelayedInputRunnable implements Runnable {

    /**
     * the callback
     */
    private CommentInputCallback callback;

    /**
     * constructor from the runnable
     *
     * @param callback the back key callback
     */
    DelayedInputRunnable(CommentInputCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Goes through the dialog that the callback holds.
        CommentDialog.restoreInputFocus(callback.inputView);
    }
}
