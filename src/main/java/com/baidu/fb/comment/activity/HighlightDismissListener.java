/*
 * Sets the highlighted comment text view's background to transparent when its popup menu is
 * dismissed, which undoes the tint applied when the menu opened.
 */
package com.baidu.fb.comment.activity;

import android.graphics.Color;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 背景高亮监听器
 * 
 */
final class HighlightDismissListener implements PopupWindow.OnDismissListener {

    private TextView textView;

    HighlightDismissListener(TextView view) {
        textView = view;
    }

    @Override
    public final void onDismiss() {
        textView.setBackgroundColor(Color.TRANSPARENT);
    }
}
