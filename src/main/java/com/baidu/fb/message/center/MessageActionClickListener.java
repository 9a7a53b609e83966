/*
 * Binds one message item to a click and forwards it to the owning fragment's handleMessageClick
 * through the adapter's fragment field. Each row therefore needs its own listener instance.
 */
package com.baidu.fb.message.center;

import android.view.View;

import com.baidu.fb.msgcenter.MsgItem;

/**
 * 消息（被删除、正在审核、被屏蔽、审核未通过）点击事件监听器
 */
final class MessageActionClickListener implements View.OnClickListener {
    private MySendingMsgFragment.SendingMsgAdapter holder;
    private MsgItem item;

    MessageActionClickListener(MySendingMsgFragment.SendingMsgAdapter holder, MsgItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.handleMessageClick(item);
    }
}
