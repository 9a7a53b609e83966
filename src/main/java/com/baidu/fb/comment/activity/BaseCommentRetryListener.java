/*
 * Captcha refresh callback of the comment dialog. Each request asks BaseCommentActivity to fetch a
 * new captcha for this activity.
 */
package com.baidu.fb.comment.activity;

import com.baidu.fb.comment.view.CommentDialog;

/**
 * 请求刷新验证码
 */
final class BaseCommentRetryListener implements CommentDialog.CodeRefreshListener {

    private BaseCommentActivity activity;

    BaseCommentRetryListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshRequested() {
        BaseCommentActivity.requestCaptcha(activity);
    }
}
