/*
 * Click handler on the topic comment page that starts sharing the topic through
 * TopicCommentActivity.shareTopic.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

/**
 * 分享
 */
final class TopicCommentClickListener implements View.OnClickListener {

    private TopicCommentActivity activity;

    TopicCommentClickListener(TopicCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TopicCommentActivity.shareTopic(activity);
    }

}
