/*
 * Close button of the admin dialog. It dismisses adminDialog without queuing any request or
 * changing adminTarget.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

/**
 * 对话框，关闭监听器
 *
 */
final class BaseCommentCloseClickListener implements View.OnClickListener {

    private BaseCommentActivity activity;

    BaseCommentCloseClickListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adminDialog.dismiss();
    }
}
