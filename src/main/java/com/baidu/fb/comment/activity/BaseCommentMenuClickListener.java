/*
 * Dispatches taps in the comment operation menu using the view id together with the number stored
 * in the view's tag. In the copy slot, 1 means copy and 3 means admin delete. In the report slot,
 * 2 means report and 4 means ban.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

import com.baidu.fb.R;

/**
 * 评论操作项点击事件
 */
final class BaseCommentMenuClickListener implements View.OnClickListener {

    private BaseCommentActivity activity;

    BaseCommentMenuClickListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an integer string; anything else throws NumberFormatException. Other id
        // and number pairs do nothing.
        int position = Integer.parseInt(v.getTag().toString());

        switch (v.getId()) {
        case R.id.id_comment_copy:
            if (position == 1) {
                BaseCommentActivity.copySelected(activity);
            }
            else if (position == 3) {
                BaseCommentActivity.showAdminDeleteDialog(activity);
            }
            break;
        case R.id.id_comment_report:
            if (position == 2) {
                BaseCommentActivity.reportSelected(activity);
            }
            else if (position == 4) {
                BaseCommentActivity.showClosureDialog(activity);
            }
            break;
        default:
            break;
        }
    }
}
