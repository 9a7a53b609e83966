/*
 * Captcha refresh callback for the details-page reply dialog; each request is passed to
 * refreshVerifyCode on the page.
 */
package com.baidu.fb.comment.activity;

import com.baidu.fb.comment.view.CommentDialog;

/**
 * 评论详情页-验证码刷新回调
 */
final class CommentDetailsRefreshListener implements CommentDialog.CodeRefreshListener {

    private CommentDetailsActivity detailsActivity;

    CommentDetailsRefreshListener(CommentDetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }

    @Override
    public void onRefreshRequested() {
        detailsActivity.refreshVerifyCode();

    }

}
