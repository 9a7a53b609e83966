/*
 * Click handler on the details page that loads the comment details again through
 * retrieveCommentDetails, just like CommentDetailsActionClickListener.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

/**
 * 评论详情页-点击重新获取详情
 */
final class CommentDetailsRefreshClickListener implements View.OnClickListener {

    private CommentDetailsActivity detailsActivity;

    CommentDetailsRefreshClickListener(CommentDetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }

    @Override
    public void onClick(View v) {
        detailsActivity.retrieveCommentDetails();

    }

}
