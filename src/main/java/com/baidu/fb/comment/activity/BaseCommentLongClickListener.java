/*
 * A long press on a comment row records that row as adminTarget, highlights its content text, and
 * opens the operation menu anchored on that text. The admin version of the menu appears only when
 * the user is logged in and isAdmin equals 1. A CommentPopupDismissListener removes the highlight
 * when the menu closes. Any exception is logged, and the press still counts as handled.
 */
package com.baidu.fb.comment.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.comment.data.CommentData;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 评论列表长按事件，显示评论操作菜单；登录的管理员显示管理操作
 */
final class BaseCommentLongClickListener implements AdapterView.OnItemLongClickListener {

    private BaseCommentActivity activity;

    BaseCommentLongClickListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Stored here so the ban and delete handlers later act on this row.
            activity.adminTarget = (CommentData) parent.getItemAtPosition(position);
            TextView textView = (TextView) view.findViewById(R.id.item_comment_content_text);
            // 高亮被长按的评论内容
            textView.setBackgroundColor(activity.getResources().getColor(LoginHelper.getCarrier3Color()));
            // longValue unboxes isAdmin, so a null value throws and ends up in the catch below.
            if (SapiAccountManager.getInstance().isLogin() && activity.commentList.isAdmin.longValue() == 1L) {
                activity.operationMenu.showMenu(textView, true);
            }
            else {
                activity.operationMenu.showMenu(textView, false);
            }
            activity.operationMenu.setOnDismissListener(new CommentPopupDismissListener(textView));
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }

}
