/*
 * Screen-off handler for a trade activity.
 */
package com.baidu.fb.trade.activity;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.util.ScreenStateMonitor;

final class ScreenOffListener implements ScreenStateMonitor.ScreenStateListener {
    private AbstractTradeActivity activity;

    ScreenOffListener(AbstractTradeActivity abstractTradeActivity) {
    	this.activity = abstractTradeActivity;
    }

    @Override
    public final void onScreenOff() {
        // If the activity is not stopped, the user is treated as inactive at once; otherwise the
        // static mScreenOff flag is set, and that flag is shared by every AbstractTradeActivity.
        if (!((AbstractTradeActivity)activity).mActivityStoped) {
            LogUtils.logObject("screenoff mActivityStoped");
            activity.userInactive();
        } else {
            LogUtils.logObject("screenoff mScreenOff");
            AbstractTradeActivity.mScreenOff = true;
        }
    }
}
