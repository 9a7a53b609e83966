/*
 * When the details-page reply dialog closes, it clears the dialog cache first and then hides the
 * keyboard.
 */
package com.baidu.fb.comment.activity;

import android.content.DialogInterface;

/**
 * 评论详情页-跟帖对话框关闭监听器
 */
final class CommentDetailsDismissListener implements DialogInterface.OnDismissListener {

    private CommentDetailsActivity detailsActivity;

    CommentDetailsDismissListener(CommentDetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        detailsActivity.clearDialogCache();
        detailsActivity.hideKeyboard();
    }
}
