/*
 * Confirm handler for deleting a comment. It first checks that pendingDeleteItem is still listed
 * and that the user is logged in. It then removes every row of that comment from the local list,
 * lowers the hot and total counters, drops section titles that no longer head anything, and pushes
 * the list to the adapter. Only after that is the item handed to deleteComment, so the row
 * disappears before that call runs.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.comment.data.CommentData;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除对话框确定点击事件
 */
final class BaseCommentDeleteClickListener implements View.OnClickListener {

    private BaseCommentActivity activity;

    BaseCommentDeleteClickListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
        // An item that is null or no longer in commentItems gets the failure toast and changes
        // nothing.
        if (activity.pendingDeleteItem == null || !activity.commentItems.contains(activity.pendingDeleteItem)) {
            ToastUtil.showToast(R.string.comment_delete_failed);
            return;
        }
        // When not logged in, the dialog is already closed and nothing is removed; 259 is the
        // request code handed to requireLogin.
        if (!SapiAccountManager.getInstance().isLogin()) {
            // 未登录，则引导用户先登入
            activity.requireLogin(259);
            return;
        }
        String id = activity.pendingDeleteItem.getCommentId();
        List<CommentData> deleteItems = new ArrayList<CommentData>();
        // One comment can fill several rows, so every row with the same comment id is collected
        // here and removed in one removeAll after the loop. This avoids changing the list while
        // iterating over it.
        for (CommentData item : activity.commentItems) {
            // 移除同一评论的所有列表项
            if (item.getCommentId().equals(id)) {
                // Each removed row of type 2 lowers topCommentCount by one, never below zero.
                if (item.getCommentType() == 2) {
                    if (activity.topCommentCount > 0) {
                        activity.topCommentCount--;
                    }
                }
                deleteItems.add(item);
            }
        }
        activity.commentItems.removeAll(deleteItems);
        // totalCount drops by one per deleted comment, not per row removed, and stops at zero.
        if (activity.totalCount > 0) {
            activity.totalCount--;
        }
        // When the last hot comment goes, the hot title is removed and the latest title with it.
        // Example: deleting the only type-2 comment takes topCommentCount from 1 to 0, so both
        // titles go.
        if (activity.topCommentCount == 0 && activity.commentItems.contains(activity.hotTitleItem)) {
            activity.commentItems.remove(activity.hotTitleItem);
            if (activity.commentItems.contains(activity.latestTitleItem)) {
                activity.commentItems.remove(activity.latestTitleItem);
            }
        }
        // The latest title is removed when totalCount reaches zero, even if the hot title was
        // still present.
        if (activity.totalCount == 0 && activity.commentItems.contains(activity.latestTitleItem)) {
            activity.commentItems.remove(activity.latestTitleItem);
        }
        activity.commentAdapter.setComments(activity.commentItems);
        if (activity.totalCount == 0) {
            // An empty list hides the footer and shows the empty view. With topicItem set and one
            // row left, only the footer is hidden.
            if (activity.commentItems.size() == 0) {
                activity.refreshList.getFooterLoadingLayout().setVisibility(View.INVISIBLE);
                activity.showEmpty();
            }
            else if (activity.topicItem != null && activity.commentItems.size() == 1) {
                // 隐藏底部加载视图
                activity.refreshList.getFooterLoadingLayout().setVisibility(View.INVISIBLE);
            }
        }

        // Called last with the same pendingDeleteItem, after the local list and counters are
        // already updated.
        activity.deleteComment(activity.pendingDeleteItem);

    }
}
