/*
 * Handles a submit from the comment input dialog. It shows send progress first. A reply is then
 * sent through the activity when the user is logged in, or the user is sent to login with a
 * callback that carries the comment and the verification values. Only a CommentReplyData target
 * that passes the network check is sent; any other target hides the progress again and shows a
 * failure toast.
 */
package com.baidu.fb.comment.activity;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.comment.data.CommentBase;
import com.baidu.fb.comment.data.CommentDataType;
import com.baidu.fb.comment.data.CommentReplyData;
import com.baidu.fb.comment.view.CommentDialog;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 发表评论
 */
final class CommentActionListener implements CommentDialog.CommentSubmitListener {
    /**
     * Owning page; this listener reads its inputDialog and calls its submitReply.
     */
    final CommentDetailsActivity activity;

    CommentActionListener(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * The typed text is on the target; a code confirmation also hands over the code and its key.
     */
    @Override
    public final void onCommentSubmit(CommentBase comment, CommentDataType dataType,
            String verifyCode, String verifyKey) {
        // Progress is shown before any check, so the failure branch below has to hide it again.
        activity.inputDialog.showSendProgress();
        if (CommentDetailsActivity.checkNetwork() && comment instanceof CommentReplyData) {
            if (SapiAccountManager.getInstance().isLogin()) {
                activity.submitReply((CommentReplyData) comment, verifyCode, verifyKey);
            } else {
                // The callback gets this listener plus the same comment, code and key, so the
                // submission can go on once login is done.
                LoginActivity.startWithCallback(activity.getApplicationContext(),
                    new CommentDetailsLoginCallback(this, comment, verifyCode, verifyKey),
                    LoginFromType.COMMENT.value);
            }
        } else {
            activity.inputDialog.hideSendProgress();
            ToastUtil.showToast(R.string.comment_send_failed);
        }
    }
}
