package com.baidu.fb.comment.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 输入内容的点击事件
 *
 */
final class CommentTouchListener implements View.OnTouchListener {

    /**
     * the dialog reference for the touch listener
     */
    private CommentDialog inputView;

    /**
     * constructor from the OnTouchlistener
     * @param inputView the inputView reference
     */
    CommentTouchListener(CommentDialog inputView) {
        this.inputView = inputView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Reacts only to the first touch; returning false lets the edit text still handle the
        // event, including cursor placement.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            inputView.resetFaceButtonDelayed(0);
        }
        return false;
    }
}
