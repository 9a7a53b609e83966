/*
 * Keeps a reply written on the details page while logged out and submits it after login. On
 * success it refreshes user info, then calls submitReply on the host's activity with the stored
 * comment, content and source.
 */
package com.baidu.fb.comment.activity;

import com.baidu.fb.activity.login.LoginCallback;
import com.baidu.fb.comment.data.CommentBase;
import com.baidu.fb.comment.data.CommentReplyData;
import com.baidu.fb.comment.util.CommentManager;

/**
 * 评论详情页-登录回调类
 */
final class CommentDetailsLoginCallback implements LoginCallback {

    private CommentActionListener host;

    /**
     * Declared as CommentBase but cast to CommentReplyData on success, so any other subtype would
     * throw ClassCastException.
     */
    private CommentBase comment;
    private String content;
    private String source;

    CommentDetailsLoginCallback(CommentActionListener host, CommentBase comment, String content, String source) {
        this.host = host;
        this.comment = comment;
        this.content = content;
        this.source = source;
    }

    @Override
    public void onLoginSuccess() {
        // 登入成功之后重置评论状态
        CommentManager.fetchUserInfo();
        // 登入成功之后提交评论; the comment handed in is always the dialog's CommentReplyData.
        host.activity.submitReply((CommentReplyData) comment, content, source);
    }
}
