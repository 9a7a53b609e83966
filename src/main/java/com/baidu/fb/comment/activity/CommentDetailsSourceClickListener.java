/*
 * Click handler for the source element on the details page. It passes the clicked view to
 * onSourceClick, which does the actual handling.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

/**
 * 评论详情页-来源点击事件
 */
final class CommentDetailsSourceClickListener implements View.OnClickListener {

    // 所属的详情页的引用
    private CommentDetailsActivity detailsActivity;

    CommentDetailsSourceClickListener(CommentDetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }

    @Override
    public void onClick(View v) {
        detailsActivity.onSourceClick(v);
    }
}
