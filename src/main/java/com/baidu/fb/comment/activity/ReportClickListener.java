/*
 * Reports the shown comment once the user passes the login check, and shows a failure toast if no
 * comment detail is loaded. The tap event is logged on every click, including when the login check
 * fails.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;

/**
 * 举报
 */
final class ReportClickListener implements View.OnClickListener {
    private CommentDetailsActivity activity;

    ReportClickListener(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (CommentDetailsActivity.checkLoggedIn(activity.getApplicationContext())) {
            if (activity.commentDetail != null) {
                CommentDetailsActivity.reportComment(activity, activity.commentDetail.commentId);
            } else {
                ToastUtil.showToast("举报失败");
            }
        }
        LogUtil.recordUserTapEvent(AppInitializer.getAppContext(), "A_Cmt_D_Report", "A_Cmt_D_Report");
    }
}
