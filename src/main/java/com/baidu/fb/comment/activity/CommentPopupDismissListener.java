/*
 * Undoes the long-press highlight. When the comment popup closes, it sets the anchor text view's
 * background to transparent, whatever color it had before.
 */
package com.baidu.fb.comment.activity;

import android.graphics.Color;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 评论浮层被消除时，恢复背景色
 */
final class CommentPopupDismissListener implements PopupWindow.OnDismissListener {

    private TextView anchorView;

    /**
     * 
     * @param anchorView
     *            长按时高亮的视图，浮层消失后重设其背景色
     */
    CommentPopupDismissListener(TextView anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void onDismiss() {
        anchorView.setBackgroundColor(Color.TRANSPARENT);
    }

}
