/*
 * Handles taps on the reply-to-me list. The tapped position indexes the fragment's replyMsgs. A
 * deleted message only shows a toast. Any other message is marked read, opens the comment details
 * screen and logs a tap event.
 */
package com.baidu.fb.message.center;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.R;
import com.baidu.fb.comment.activity.CommentDetailsActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.msgcenter.MsgItem;

/**
 * 点击事件监听器（回复我的）
 */
final class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    private ReplyMeFragment fragment;

    ReplyItemClickListener(ReplyMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MsgItem item = fragment.replyMsgs.get(position);
        // Status 1 marks a deleted message. Returning here leaves it unread and opens nothing.
        if (item.status == 1) {
            ToastUtil.showToast(R.string.comment_quote_delete);
            return;
        }
        // Only flips the in-memory flag; nothing here informs the server.
        item.isRead = true;
        CommentDetailsActivity.start(fragment.getActivity(), item.topCommentId, item.commentId, item.recentCommentId);
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Info_relocate_Cmt_D", "A_Info_relocate_Cmt_D");// 统计 @我的-跳转至评论详情页
    }
}
