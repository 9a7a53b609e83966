/*
 * Opens the author's profile when a comment's user name is tapped. It fills a PersonalBaseInfo
 * with the user id, name and avatar from the bound CommentData, starts ShowPersonalActivity from
 * the adapter's activity, and logs the same tap event as an avatar tap.
 */
package com.baidu.fb.comment.view;

import android.view.View;

import com.baidu.fb.comment.data.CommentData;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.personal.activity.ShowPersonalActivity;
import com.baidu.fb.personal.data.PersonalBaseInfo;

final class NameClickListener implements View.OnClickListener {
    private CommentListAdapter adapter;
    private CommentData comment;

    NameClickListener(CommentListAdapter adapter, CommentData comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // With a null comment, the tap is ignored.
        if (comment != null) {
            PersonalBaseInfo personalBaseInfo = new PersonalBaseInfo();
            personalBaseInfo.setId(comment.getUserId());
            personalBaseInfo.setName(comment.getUserName());
            personalBaseInfo.setHead(comment.getUserhead());
            ShowPersonalActivity.start(adapter.activity, personalBaseInfo);
            LogUtil.recordUserTapEvent(adapter.activity, "A_comm_goto_profiles",
                    "A_comm_goto_profiles");
        }
    }
}
