/*
 * Sets a reply text view's background to transparent when the popup menu opened for it is
 * dismissed, which removes the highlight.
 */
package com.baidu.fb.comment.activity;

import android.graphics.Color;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 背景高亮监听器
 * 
 */
final class ReplyDismissListener implements PopupWindow.OnDismissListener {

    private TextView textView;

    ReplyDismissListener(TextView view) {
        textView = view;
    }

    @Override
    public final void onDismiss() {
        textView.setBackgroundColor(Color.TRANSPARENT);
    }
}
