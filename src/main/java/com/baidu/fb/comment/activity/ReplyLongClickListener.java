/*
 * Long-pressing a reply row stores that reply as the activity's pendingItem, tints its text and
 * opens the own-comment menu on it. ReplyDismissListener removes the tint when the menu closes,
 * and rows that are not replies are ignored.
 */
package com.baidu.fb.comment.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.data.CommentModel;
import com.baidu.fb.comment.view.CommentReplyAdapter;

/**
 * 回复长按事件监听
 * 
 */
final class ReplyLongClickListener implements AdapterView.OnItemLongClickListener {

    private CommentDetailsActivity activity;

    ReplyLongClickListener(CommentDetailsActivity act) {
        activity = act;
    }

    @Override
    public final boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int position,
            final long id) {
        // The listener proceeds only for views marked as reply views or for views that already
        // hold a stored position other than -1.
        if (CommentReplyAdapter.isReplyView(view) || CommentReplyAdapter.getReplyPosition(view) != -1) {
            CommentReplyAdapter.setReplyPosition(view, position);
            // The adapter does not count list headers, so subtracting the header count turns the
            // list position into an adapter index; for example, position 3 with one header reads
            // item 2.
            activity.pendingItem = (CommentModel) activity.adapter.getItem(position - activity.listView
                    .getHeaderViewsCount());

            TextView textView = (TextView) view.findViewById(R.id.ReplyContent);
            textView.setBackgroundColor(activity.getResources().getColor(LoginHelper.getCarrier3Color()));
            activity.ownCommentMenu.showMenu(textView, false);
            activity.ownCommentMenu.setOnDismissListener(new ReplyDismissListener(textView));
        }
        return false;
    }
}
