package com.baidu.fb.comment.view;

/**
 * 输入弹窗返回键点击事件回调
 *
 */
final class CommentInputCallback implements CommentEditText.OnBackKeyEventListener {

    /**
     * final reference to the dialog
     */
    final CommentDialog inputView;

    /**
     * constructor from the callback
     * @param commentDialog the comment dialog
     */
    CommentInputCallback(CommentDialog commentDialog) {
        inputView = commentDialog;
    }


    @Override
    public void onBackKey() {
        // Restores focus 100 ms after the back key instead of at once.
        inputView.handler.postDelayed(new DelayedInputRunnable(this), 100);
    }
}
