/*
 * Passes each new unread message count from UnreadMsgManager straight to the PersonalFragment,
 * which decides how the count is shown.
 */
package com.baidu.fb.personal.fragment;

import com.baidu.fb.message.center.UnreadMsgManager;

/**
 * 个人页消息变动监听器.
 */

final class PersonalMessageListener implements UnreadMsgManager.UnreadCountListener {

    private PersonalFragment fragment;

    PersonalMessageListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUnreadCountChanged(int unreadCount) {
        fragment.updateUnreadCount(unreadCount);
    }
}
