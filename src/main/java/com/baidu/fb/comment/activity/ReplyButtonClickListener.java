/*
 * Handles the reply button under the comment detail. When the detail has loaded, it clears the
 * activity's input dialog and gives it an @-name hint and a CommentReplyData target built from
 * that detail. It then shows the dialog in REPLY_OWNER mode.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.comment.data.CommentDataType;
import com.baidu.fb.comment.data.CommentReplyData;

/**
 * 回复评论按钮
 * 
 */
final class ReplyButtonClickListener implements View.OnClickListener {

    private CommentDetailsActivity activity;

    ReplyButtonClickListener(CommentDetailsActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.ButtonCommentBoot:
                // When commentDetail is null, the click does nothing.
                if (activity.commentDetail != null) {
                    activity.inputDialog.resetInput();
                    activity.inputDialog.setHintText("回复@" + activity.commentDetail.userName);
                    // The detail's comment ID, user ID and user name fill both sets of target
                    // slots, and its content fills both quoted-text slots, because the reply is
                    // aimed at the comment itself.
                    activity.inputDialog.setCommentTarget(new CommentReplyData(String.valueOf(activity.commentDetail.sourceType),
                            activity.commentDetail.sourceId, activity.commentDetail.commentId,
                            activity.commentDetail.userId, activity.commentDetail.userName,
                            activity.commentDetail.commentId, activity.commentDetail.userId,
                            activity.commentDetail.userName, activity.commentDetail.content
                            , activity.commentDetail.content));
                    activity.showReplyDialog(CommentDataType.REPLY_OWNER);
                }
                break;
            default:
                break;
        }
    }
}
