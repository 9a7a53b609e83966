/*
 * Opens the matching screen for a tapped list row. A row with both a topic name and a topic id
 * opens the hot-topic detail through LoginHelper.startComment. Any other row logs a tap event and
 * starts CommentDetailsActivity for a result, passing the top comment id, the comment id and the
 * activity's themeDetailId.
 */
package com.baidu.fb.comment.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.comment.data.CommentData;

/**
 * 跟帖-跟帖项点击事件，进入详情页
 */
final class BaseCommentItemClickListener implements AdapterView.OnItemClickListener {

    private BaseCommentActivity activity;

    BaseCommentItemClickListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommentData commentData = (CommentData) parent.getItemAtPosition(position);
        // A null item at this position is ignored. The cast above assumes every non-null item is a
        // CommentData.
        if (commentData == null) {
            return;
        }
        // Both topic fields must be non-empty; a row with only one of them falls through to the
        // comment detail path.
        if (!TextUtils.isEmpty(commentData.getTopicName()) && !TextUtils.isEmpty(commentData.getTopicId())) {
            // 打开话题详情
            LoginHelper.startComment(activity.activity, commentData.getTopicId(),
                                     13,
                                     1005, FbApplication.getInstance().getString(R.string.news_hottopic_detail),
                                     null);

            return;
        }
        // 进入跟帖详情
        LogUtil.recordUserTapEvent(activity.activity, "A_Cmt_List_Open_Detail", "A_Cmt_List_Open_Detail");
        // A topic row returns before this point, so only comment rows log this event.
        CommentDetailsActivity.startForResult(activity.activity, commentData.getTopCommentId(), commentData.getCommentId(), activity.themeDetailId);
    }
}
