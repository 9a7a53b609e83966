/*
 * Reacts to unread-message count changes for MainActivity. A nonzero count goes through
 * onUnreadMessage. A zero count clears the shared person-tip flag unless a new-message reminder is
 * still pending. The tip view is refreshed in every case.
 */
package com.baidu.fb.activity;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.message.center.UnreadMsgManager;

final class MainActivityMessageListener implements UnreadMsgManager.UnreadCountListener {
    
    private MainActivity activity;
    
    MainActivityMessageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUnreadCountChanged(int count) {
        if (count != 0) {
            MainActivity.onUnreadMessage(activity);
        } else if (!LoginHelper.hasNewMessageRemind()) {
            CommonEnv.setShowPersonTip(false);
        }
        activity.updatePersonTip();
    }
}
