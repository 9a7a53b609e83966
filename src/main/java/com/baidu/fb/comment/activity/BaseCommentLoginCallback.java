/*
 * Keeps a reply typed while logged out and submits it once login succeeds.
 * BaseCommentReplyListener creates it with the input type, content and source.
 */
package com.baidu.fb.comment.activity;

import com.baidu.fb.activity.login.LoginCallback;
import com.baidu.fb.comment.data.CommentDataType;
import com.baidu.fb.comment.util.CommentManager;

/**
 * 跟帖写评论的登入回调类
 */
final class BaseCommentLoginCallback implements LoginCallback {

    private BaseCommentReplyListener host;

    private CommentDataType type;
    private String content;
    private String source;

    BaseCommentLoginCallback(BaseCommentReplyListener host, CommentDataType type, String content, String source) {
        this.host = host;
        this.type = type;
        this.content = content;
        this.source = source;
    }

    @Override
    public void onLoginSuccess() {
        // User info is fetched before submitInput runs, and the same stored type, content and
        // source are passed through unchanged.
        CommentManager.fetchUserInfo();
        BaseCommentActivity.submitInput(host.activity, type, content, source);
    }
}
