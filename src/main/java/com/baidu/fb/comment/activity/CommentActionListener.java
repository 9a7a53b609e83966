package com.baidu.fb.comment.activity;

import android.text.TextUtils;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.comment.util.CommentManager;
import com.baidu.fb.comment.data.CommentBase;
import com.baidu.fb.comment.data.CommentDataType;
import com.baidu.fb.comment.data.CommentModel;
import com.baidu.fb.comment.data.CommentReplyData;
import com.baidu.fb.comment.view.CommentDialog;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 发表评论
 */
final class CommentActionListener implements CommentDialog.CommentSubmitListener {
    final CommentDetailsActivity activity;

    CommentActionListener(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommentSubmit(CommentBase comment, CommentDataType dataType,
            String verifyCode, String verifyKey) {
        activity.inputDialog.showSendProgress();
        // Only reply data can be sent; other comment types fail the same way as having no network.
        if (CommentDetailsActivity.checkNetwork() && comment instanceof CommentReplyData) {
            if (SapiAccountManager.getInstance().isLogin()) {
                CommentReplyData data = (CommentReplyData) comment;
                // The reply is built locally, under the current user's display name and avatar,
                // before any request is sent.
                activity.replyTarget = new CommentModel(activity.commentDetail,
                    SapiAccountManager.getInstance().getSession().displayname, data.content,
                    data.replyToName, data.topCommentId, data.stockCode, data.stockName, data.stockExchange);
                activity.replyTarget.userHead = CommentManager.getUserPortrait();
                // When a verification code is given, the request that carries the code and key is
                // sent.
                if (!TextUtils.isEmpty(verifyCode)) {
                    String uid = SapiAccountManager.getInstance().getSession().uid;
                    activity.sendReplyRequest(
                        SapiAccountManager.getInstance().getSession().displayname, data.content,
                        data.replyId, data.sourceType, data.replyToName, data.sourceId, data.sourceTitle,
                        data.topCommentId, data.stockCode, data.stockName,
                        data.stockExchange, data.contentType, verifyCode, verifyKey);
                } else {
                    // Without a code, the plain reply request is sent.
                    String uid = SapiAccountManager.getInstance().getSession().uid;
                    activity.sendReplyShort(
                        SapiAccountManager.getInstance().getSession().displayname, data.content,
                        data.replyId, data.sourceType, data.replyToName, data.sourceId, data.sourceTitle,
                        data.topCommentId, data.stockCode, data.stockName,
                        data.stockExchange, data.contentType);
                }
            } else {
                // A user who is not logged in goes to login; the callback keeps the comment, code
                // and key so the reply can go out after login.
                LoginActivity.start(activity.getApplicationContext(),
                    new CommentDetailsLoginCallback(this, comment, verifyCode, verifyKey),
                    LoginFromType.COMMENT.value);
            }
        } else {
            // The input dialog leaves its sending state.
            activity.inputDialog.hideSendProgress();
            ToastUtil.showToast(R.string.comment_send_failed);
        }
    }
}
