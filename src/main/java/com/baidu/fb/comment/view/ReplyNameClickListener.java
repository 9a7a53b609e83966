package com.baidu.fb.comment.view;

import android.view.View;

import com.baidu.fb.comment.data.CommentModel;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.personal.activity.ShowPersonalActivity;
import com.baidu.fb.personal.data.PersonalBaseInfo;

/**
 * 回复的用户名的点击事件
 *
 */
final class ReplyNameClickListener implements View.OnClickListener {

    /**
     * an adapter for the reply view
     */
    private CommentReplyAdapter adapter;
    /**
     * the reply's commentModel
     */
    private CommentModel reply;

    /**
     * constructor from the reply name clickListener
     *
     * @param adapter the reply's adapter
     * @param reply   the reply's commentModel
     */
    ReplyNameClickListener(CommentReplyAdapter adapter, CommentModel reply) {
        // Holds the adapter only to reach its context when a click opens the profile.
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        // With no reply model the click does nothing.
        if (reply != null) {
            PersonalBaseInfo user = new PersonalBaseInfo();
            user.setId(reply.userId);
            user.setName(reply.userName);
            user.setHead(reply.userHead);
            // Opens the profile from the reply's user fields and then logs the tap under the
            // shared profile event name.
            ShowPersonalActivity.start(adapter.context, user);
            LogUtil.recordUserTapEvent(adapter.context, "A_comm_goto_profiles", "A_comm_goto_profiles");
        }
    }
}
