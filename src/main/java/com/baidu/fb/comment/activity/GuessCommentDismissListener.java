/*
 * Dismisses the guess page's login dialog without starting login or recording a vote.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

/**
 * 猜涨跌，关闭弹窗
 */
final class GuessCommentDismissListener implements View.OnClickListener {

    private GuessCommentActivity activity;

    GuessCommentDismissListener(GuessCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginDialog.dismiss();
    }

}
