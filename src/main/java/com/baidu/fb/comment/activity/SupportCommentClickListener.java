/*
 * Up and down buttons on the hot comment page. Each button logs its own tap event, then votes
 * through SupportCommentActivity.vote with 1 for up and 2 for down; other ids are ignored.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;

/**
 * 热门评论，顶踩点击事件
 */
final class SupportCommentClickListener implements View.OnClickListener {

    private SupportCommentActivity activity;

    SupportCommentClickListener(SupportCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.support_up:
            LogUtil.recordUserTapEvent(activity.activity, "A_Hot_Comment_Good", "A_Hot_Comment_Good");
            SupportCommentActivity.vote(activity, v, 1);
            break;
        case R.id.support_down:
            LogUtil.recordUserTapEvent(activity.activity, "A_Hot_Comment_Bad", "A_Hot_Comment_Bad");
            SupportCommentActivity.vote(activity, v, 2);
            break;
        default:
            break;
        }
    }
}
