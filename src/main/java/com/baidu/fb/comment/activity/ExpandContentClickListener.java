/*
 * Clicking limits the activity's content view to at most five lines, and clicking again leaves it
 * unchanged.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

/**
 * 评论内容最多显示五行
 * 
 */
final class ExpandContentClickListener implements View.OnClickListener {

    private CommentDetailsActivity activity;

    ExpandContentClickListener(CommentDetailsActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        activity.contentView.setMaxLines(5);
    }
}
