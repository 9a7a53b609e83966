/*
 * When the reply dialog closes, it restores the saved input draft and hides the keyboard. If the
 * launching intent carried a non-empty DEFAULT_COMMENT_NAV_KEY extra, it also records a cancel tap
 * event.
 */
package com.baidu.fb.comment.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.baidu.fb.common.util.LogUtil;

/**
 * 跟帖对话框关闭监听器
 */
final class BaseCommentDismissListener implements DialogInterface.OnDismissListener {

    private BaseCommentActivity activity;

    BaseCommentDismissListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.restoreInputDraft();
        activity.hideKeyboard();
        // Without that extra, no cancel event is logged.
        if(!TextUtils.isEmpty(activity.getIntent().getStringExtra(
                "DEFAULT_COMMENT_NAV_KEY"))){
            // 记录取消评论事件
            LogUtil.recordUserTapEvent(activity, "A_Activity_com_cancel", "A_Activity_com_cancel");
        }
    }

}
