/*
 * Copies the content of the reply stored in the activity's pendingItem to the clipboard and shows
 * a toast saying whether the copy worked.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

import com.baidu.fb.common.util.ToastUtil;

/**
 * 复制内容到剪切板
 * 
 */
final class CopyClickListener implements View.OnClickListener {

    private CommentDetailsActivity activity;

    CopyClickListener(CommentDetailsActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        // The copy fails when no reply has been long-pressed or when the activity has no clipboard
        // manager.
        if (activity.pendingItem != null && activity.clipboardManager != null) {
            ToastUtil.showToast("已复制");
            activity.clipboardManager.setText(activity.pendingItem.content);
        } else {
            ToastUtil.showToast("复制失败");
        }
    }
}
