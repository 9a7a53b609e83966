/*
 * Key listener that takes over the delete key in the comment dialog: on the key-down of
 * KEYCODE_DEL it calls CommentDialog.deleteBeforeCursor and consumes the event, while key-ups and
 * all other keys pass on unhandled.
 */
package com.baidu.fb.comment.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * 键盘删除键的监听
 *
 */
final class DeleteKeyListener implements View.OnKeyListener {
    /**
     * the reference for the inputView
     */
    private CommentDialog inputView;

    /**
     * constructor from the onKeyListener
     * @param inputView the inputView
     */
    DeleteKeyListener(CommentDialog inputView) {
        this.inputView = inputView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            CommentDialog.deleteBeforeCursor(inputView);
            result = true;
        }
        return result;
    }

}
