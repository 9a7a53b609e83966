/*
 * Confirm-button listener. With the network available, it builds a comment action request from the
 * item's ids and hands it to the fragment to send; otherwise it shows a network error toast. The
 * dialog closes in either case.
 */
package com.baidu.fb.message.center;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.comment.request.CommentActionRequest;
import com.baidu.fb.msgcenter.MsgItem;
import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 对话框确认按钮事件监听器，发送评论操作请求
 */
final class ResendClickListener implements View.OnClickListener {
    private MySendingMsgFragment fragment;
    private MsgItem item;
    private TwoButtonDialog dialog;

    ResendClickListener(MySendingMsgFragment fragment, MsgItem item, TwoButtonDialog dialog) {
        this.fragment = fragment;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (NetUtil.isNetOk()) {
            CommentActionRequest commentRequest = new CommentActionRequest(2001811);
            // The source type is sent as its decimal string, so 3 becomes "3".
            commentRequest.putReportParams(item.commentId, String.valueOf(item.sourceType), item.sourceId,
                    item.recentCommentId, item.topCommentId);
            fragment.sendRequest(commentRequest);
        } else {
            ToastUtil.showToast(R.string.msg_network_error);
        }
        // Dismissing after both branches means a failed network check still closes the dialog.
        this.dialog.dismiss();
    }
}
