/*
 * Confirm button of the guess page's login dialog. It dismisses the dialog and requests login with
 * code 260 when pendingVote is 1, and 261 for any other value.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

/**
 * 猜涨跌，确认投票
 */
final class GuessCommentVoteClickListener implements View.OnClickListener {

    private GuessCommentActivity activity;

    GuessCommentVoteClickListener(GuessCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 确认投票
        activity.loginDialog.dismiss();
        if (activity.pendingVote == 1) {
            activity.requireLogin(260);
        }
        else {

            activity.requireLogin(261);
        }
    }
}
