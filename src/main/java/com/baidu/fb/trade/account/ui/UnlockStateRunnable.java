/*
 * Polls the gesture lockout while the screen is in ON_LOCK. Once the lock has cleared and the
 * fragment is visible, it moves to UNLOCK_READY; otherwise it updates the lock message and asks
 * for another ON_LOCK check later through postStateDelayed. Any other state does nothing.
 */
package com.baidu.fb.trade.account.ui;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.trade.account.ui.GestureLockFragment.ActionState;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.fb.util.IntArrayInputChecker.ERROR;

final class UnlockStateRunnable implements Runnable {
    private GestureLockFragment fragment;
    private ActionState state;

    UnlockStateRunnable(GestureLockFragment fragment, ActionState state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void run() {
        // If the not-logged-in exception is thrown, polling stops quietly, because no further
        // check gets posted.
        try {
            if (state == ActionState.ON_LOCK) {
                // 判断是否可以到达锁屏界面
                if (!LoginHelper.isGestureLocked() && fragment.isVisible()) {
                    fragment.showState(fragment.action, ActionState.UNLOCK_READY, ERROR.OK, 0, null);
                } else {
                    // The text is set only while the fragment is visible, but the next check is
                    // posted either way.
                    if (fragment.isVisible()) {
                        // The remaining time is shown in whole minutes by integer division by
                        // 60000, so 150000 displays as 2.
                        fragment.lockText.setText("\u8d26\u53f7\u5df2\u9501\u5b9a\uff0c\u8bf7"
                                + LoginHelper.getLockRemainingTime() / 60000L + "\u5206\u949f\u540e\u518d\u8bd5");
                    }
                    fragment.postStateDelayed(ActionState.ON_LOCK);
                }
            }
        } catch (BaiduAccountNotLoginException e1) {
            // 忽略未登录异常
        }
    }
}
