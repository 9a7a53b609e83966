/*
 * Confirm handler for the admin dialog. It closes the dialog, then reads adminAction and
 * adminTarget from the activity, where adminTarget was recorded by the long-press handler. Action
 * 1 queues a ban request and action 2 queues a delete request, each behind a progress message.
 * With no target it only shows the failure toast that matches the action.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.comment.request.CommentActionRequest;

/**
 * 对话框，封禁或删除用户评论
 */
final class BaseCommentBanClickListener implements View.OnClickListener {

    private BaseCommentActivity activity;

    BaseCommentBanClickListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes whether or not a request is sent.
        activity.adminDialog.dismiss();
        if (activity.adminTarget != null) {
            if (activity.adminAction == 1) {
                activity.progressDialog.setMessage("封禁中...");
                activity.progressDialog.show();
                CommentActionRequest request = new CommentActionRequest<>();
                // The action number goes straight in as the first argument to putManageParams. The
                // target's user id, user name and comment id say what is acted on.
                request.putManageParams(1, activity.adminTarget.getUserId(),
                        activity.adminTarget.getUserName(), activity.adminTarget.getCommentId());
                // addTask takes the request; the progress dialog shown above is left open here.
                activity.addTask(request);
            }
            else if (activity.adminAction == 2) {
                activity.progressDialog.setMessage("删除中...");
                activity.progressDialog.show();
                CommentActionRequest request = new CommentActionRequest<>();
                request.putManageParams(2, activity.adminTarget.getUserId(),
                        activity.adminTarget.getUserName(), activity.adminTarget.getCommentId());
                activity.addTask(request);
            }
        }
        else {
            // With a null target and an adminAction other than 1 or 2, nothing happens beyond the
            // dismiss.
            if (activity.adminAction == 1) {
                ToastUtil.showToast(R.string.comment_closure_failed);
            }
            else if (activity.adminAction == 2) {
                ToastUtil.showToast(R.string.comment_delete_failed);
            }
        }

    }
}
