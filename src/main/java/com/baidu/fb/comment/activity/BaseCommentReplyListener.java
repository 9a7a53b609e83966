/*
 * Handles a submitted reply. It stores the dialog content on the activity. It then submits right
 * away when logged in; otherwise it starts login with a BaseCommentLoginCallback that submits the
 * same type, content and source after login succeeds.
 */
package com.baidu.fb.comment.activity;

import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.comment.data.CommentBase;
import com.baidu.fb.comment.data.CommentDataType;
import com.baidu.fb.comment.view.CommentDialog;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 跟帖写评论
 */
final class BaseCommentReplyListener implements CommentDialog.CommentSubmitListener {

    /**
     * Not private, so BaseCommentLoginCallback can reach the activity through this listener.
     */
    final BaseCommentActivity activity;

    BaseCommentReplyListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentSubmit(CommentBase data, CommentDataType type, String content, String source) {
        // 记录评论内容
        activity.commentContent = data.content;
        // 如果已经登录直接回复，否则引导用户登入
        if (SapiAccountManager.getInstance().isLogin()) {
            BaseCommentActivity.submitInput(activity, type, content, source);
        }
        else {
            BaseCommentLoginCallback callback = new BaseCommentLoginCallback(this, type, content, source);
            // Started with the application context; LoginFromType.COMMENT marks where the login
            // came from.
            LoginActivity.startWithCallback(activity.getApplicationContext(), callback, LoginFromType.COMMENT.value);
        }
    }
}
