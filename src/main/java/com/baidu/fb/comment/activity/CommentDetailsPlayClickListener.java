/*
 * Click handler that closes the details page by calling finishWithResult on it.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

/**
 * 评论详情页点击事件，结束页面
 */
final class CommentDetailsPlayClickListener implements View.OnClickListener {

    private CommentDetailsActivity activity;

    CommentDetailsPlayClickListener(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }

}
