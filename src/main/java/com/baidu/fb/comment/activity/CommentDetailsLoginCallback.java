package com.baidu.fb.comment.activity;

import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginCallback;
import com.baidu.fb.comment.data.CommentBase;
import com.baidu.fb.comment.data.CommentModel;
import com.baidu.fb.comment.data.CommentReplyData;
import com.baidu.fb.comment.util.CommentManager;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 评论详情页-登录回调类
 */
final class CommentDetailsLoginCallback implements LoginCallback {

    private CommentActionListener host;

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
        CommentManager.reset();
        // replyTarget为发表评论所回复的评论
        CommentReplyData data = (CommentReplyData) comment;
        // The cast assumes the comment handed in is always a CommentReplyData; any other
        // CommentBase throws ClassCastException here, after the reset has already run.
        host.activity.replyTarget =
                new CommentModel(host.activity.commentDetail,
                        SapiAccountManager.getInstance().getSession().displayname, data.content, data.title,
                        data.type, data.detail, data.footer, data.label);
        // The user head is set after construction, so the new reply target never carries the
        // previous user's avatar.
        host.activity.replyTarget.userHead = CommentManager.getUserPortrait();

        // 登入成功之后提交评论
        if (!TextUtils.isEmpty(content)) {
            // uid is read but not passed on; only the display name reaches the request.
            String uid = SapiAccountManager.getInstance().getSession().uid;
            host.activity.sendReplyRequest(SapiAccountManager.getInstance().getSession().displayname, data.content,
                    data.commentId, data.userId, data.title, data.subtitle, data.summary, data.type, data.detail,
                    data.footer, data.label, data.tag, content, source);
        }
        else {
            String uid = SapiAccountManager.getInstance().getSession().uid;
            host.activity.sendReplyShort(SapiAccountManager.getInstance().getSession().displayname, data.content,
                    data.commentId, data.userId, data.title, data.subtitle, data.summary, data.type, data.detail,
                    data.footer, data.label, data.tag);
        }

    }
}
