/*
 * Opens the author's profile when a comment's avatar is tapped. It copies the user id, name and
 * avatar from the bound CommentData into a PersonalBaseInfo, starts ShowPersonalActivity from the
 * adapter's activity, and records a tap event.
 */
package com.baidu.fb.comment.view;

import android.view.View;

import com.baidu.fb.comment.data.CommentData;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.personal.activity.ShowPersonalActivity;
import com.baidu.fb.personal.data.PersonalBaseInfo;

final class HeadClickListener implements View.OnClickListener {
    private CommentListAdapter adapter;
    private CommentData comment;

    HeadClickListener(CommentListAdapter adapter, CommentData comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // With a null comment, the tap does nothing.
        if (comment != null) {
            PersonalBaseInfo personalBaseInfo = new PersonalBaseInfo();
            personalBaseInfo.setId(comment.getUserId());//用户id
            personalBaseInfo.setName(comment.getUserName());
            personalBaseInfo.setHead(comment.getUserhead());
            ShowPersonalActivity.start(adapter.activity, personalBaseInfo);
            LogUtil.recordUserTapEvent(adapter.activity, "A_comm_goto_profiles",
                    "A_comm_goto_profiles");
        }
    }
}
