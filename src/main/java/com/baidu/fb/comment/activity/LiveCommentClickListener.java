/*
 * Click handler on the live comment page whose only action is calling cacheKey on the activity.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

/**
 * 直播评论页点击事件
 */
final class LiveCommentClickListener implements View.OnClickListener {

    private LiveCommentActivity activity;

    LiveCommentClickListener(LiveCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cacheKey();
    }
}
