/*
 * Long-pressing the comment text tints it with the carrier highlight color and opens the
 * other-comment menu anchored on it; HighlightDismissListener removes the tint when that menu
 * closes.
 */
package com.baidu.fb.comment.activity;

import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;

/**
 * 评论长按事件监听
 * 
 */
final class CommentLongClickListener implements View.OnLongClickListener {

    private CommentDetailsActivity activity;

    CommentLongClickListener(CommentDetailsActivity act) {
        activity = act;
    }

    @Override
    public final boolean onLongClick(View view) {
        // With pendingItem null, CopyClickListener and ReportClickListener2 report failure for any
        // action taken before a reply is long-pressed.
        activity.pendingItem = null;

        TextView textView = (TextView) view.findViewById(R.id.CommentContent);
        textView.setBackgroundColor(activity.getResources().getColor(LoginHelper.getCarrier3Color()));
        activity.otherCommentMenu.showMenu(textView, false);
        activity.otherCommentMenu.setOnDismissListener(new HighlightDismissListener(textView));

        return false;
    }
}
