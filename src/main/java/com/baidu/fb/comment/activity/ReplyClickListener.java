/*
 * Carries out the delete chosen in the delete confirmation dialog. After the network and login
 * checks pass, position -1 deletes the comment shown in the detail view, and a position inside
 * commentList deletes that list item using its id, source and related comment ids. The dialog is
 * dismissed in every case, even when a check fails or nothing is sent.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

import com.baidu.fb.comment.data.CommentModel;

final class ReplyClickListener implements View.OnClickListener {
    private CommentDetailsActivity activity;

    ReplyClickListener(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (CommentDetailsActivity.checkNetwork()) {
            if (CommentDetailsActivity.checkLoggedIn(activity.getApplicationContext())) {
                // Both branches sit inside this null check, so even a list item can only be
                // deleted while the detail comment is loaded.
                if (activity.commentDetail != null) {
                    // Position -1 stands for the detail comment itself, whose commentId is passed
                    // for all three id arguments.
                    if (activity.deleteConfirmDialog.getPosition() == -1) {
                        activity.sendDeleteRequest(activity.commentDetail.commentId,
                            String.valueOf(activity.commentDetail.sourceType),
                            activity.commentDetail.sourceId, activity.commentDetail.commentId,
                            activity.commentDetail.commentId);
                    } else if (activity.deleteConfirmDialog.getPosition() < activity.commentList
                            .size()) {
                        CommentModel model = (CommentModel) activity.commentList.get(activity.deleteConfirmDialog
                                .getPosition());
                        if (model != null) {
                            activity.sendDeleteRequest(model.commentId,
                                String.valueOf(model.source.sourceType), model.source.sourceId,
                                model.recentCommentId, model.topCommentId);
                        }
                    }
                }
            }
        }

        activity.deleteConfirmDialog.dismiss();
    }
}
