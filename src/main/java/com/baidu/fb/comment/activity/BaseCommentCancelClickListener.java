/*
 * Cancel button of the delete-confirmation dialog. It only dismisses deleteDialog and leaves
 * pendingDeleteItem and the list untouched.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

/**
 * 删除对话框取消点击事件
 */
final class BaseCommentCancelClickListener implements View.OnClickListener {

    private BaseCommentActivity activity;

    BaseCommentCancelClickListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
