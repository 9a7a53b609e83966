/*
 * Reports the reply held in pendingItem through the activity's reportComment, and logs a tap event
 * on every click whether or not the report goes ahead.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;

/**
 * 举报评论
 * 
 */
final class ReportClickListener2 implements View.OnClickListener {

    private CommentDetailsActivity activity;

    ReportClickListener2(CommentDetailsActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        // When checkLoggedIn fails, nothing is reported and no failure toast appears; only the tap
        // event is logged.
        if (CommentDetailsActivity.checkLoggedIn(activity.getApplicationContext())) {
            if (activity.pendingItem != null) {
                activity.reportComment(activity.pendingItem.commentId);
            } else {
                ToastUtil.showToast("举报失败");
            }
        }
        LogUtil.recordUserTapEvent(AppInitializer.getAppContext(), "A_Cmt_D_Report",
                "A_Cmt_D_Report");
    }
}
