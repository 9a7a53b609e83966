package com.baidu.fb.comment.view;

import android.view.View;

import com.baidu.fb.comment.data.CommentModel;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.personal.activity.ShowPersonalActivity;
import com.baidu.fb.personal.data.PersonalBaseInfo;

/**
 * 回复的用户头像的点击事件
 *
 */
final class ReplyHeadClickListener implements View.OnClickListener {

    /**
     * the adapter for the reply view
     */
    private CommentReplyAdapter adapter;

    /**
     * the reply's commentModel
     */
    private CommentModel reply;

    /**
     * constructor from ReplyHeadClickListener
     *
     * @param adapter the reply view's adapter
     * @param reply   the reply's commentModel
     */
    ReplyHeadClickListener(CommentReplyAdapter adapter, CommentModel reply) {
        // Holds the adapter only to reach its context when a click opens the profile.
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        // Does the same thing as the name listener: opens the replier's profile and logs the same
        // event.
        if (reply != null) {
            PersonalBaseInfo user = new PersonalBaseInfo();
            user.setId(reply.userId);
            user.setName(reply.userName);
            user.setHead(reply.userHead);
            ShowPersonalActivity.start(adapter.context, user);
            // The avatar tap uses the same event id as the name tap, so the two are not told apart
            // in the logs.
            LogUtil.recordUserTapEvent(adapter.context, "A_comm_goto_profiles", "A_comm_goto_profiles");
        }
    }
}
