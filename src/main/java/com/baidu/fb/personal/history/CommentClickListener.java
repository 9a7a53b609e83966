/*
 * Handles a tap on a comment history row. When the row's status is 1 it shows a toast; otherwise
 * it opens the comment detail page and logs the tap as a user event.
 */
package com.baidu.fb.personal.history;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.comment.activity.CommentDetailsActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.msgcenter.MsgItem;

final class CommentClickListener implements View.OnClickListener {

    private CommentHistoryAdapter adapter;
    private int position;

    CommentClickListener(CommentHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item is looked up by position when the tap happens, not when the row is bound, so a
        // list swapped in by setItems is seen here; the stored position must still fit that list.
        MsgItem item = adapter.items.get(position);
        if (item.status == 1) {
            ToastUtil.showToast(R.string.comment_quote_delete);
        } else {
            // 打开评论详情页
            CommentDetailsActivity.start(adapter.context, item.topCommentId,
                    item.commentId, item.recentCommentId);
            // 日志
            LogUtil.recordUserTapEvent(adapter.context, "A_profiles_goto_comDetail", "A_profiles_goto_comDetail");
        }
    }
}
