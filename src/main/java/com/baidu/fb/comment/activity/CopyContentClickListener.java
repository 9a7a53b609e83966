/*
 * Copies the shown comment's content to the clipboard when clicked. If either the loaded comment
 * detail or the clipboard manager is missing, only a failure toast is shown.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

import com.baidu.fb.common.util.ToastUtil;

/**
 * 复制内容
 */
final class CopyContentClickListener implements View.OnClickListener {
    private CommentDetailsActivity activity;

    CopyContentClickListener(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Both checks are needed because setText is called on the manager with a field read from
        // commentDetail.
        if (activity.commentDetail != null && activity.clipboardManager != null) {
            ToastUtil.showToast("已复制");
            activity.clipboardManager.setText(activity.commentDetail.content);
        } else {
            ToastUtil.showToast("复制失败");
        }
    }
}
