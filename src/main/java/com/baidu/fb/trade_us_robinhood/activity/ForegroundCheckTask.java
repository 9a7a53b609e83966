/*
 * Runs on the helper's handler and posts itself again two seconds after each run. When
 * SystemUtil.isInWhite reports false for the helper's home-package list and no warning has been
 * shown yet, it shows a warning toast once and sets the flag. Otherwise, once the app is seen in
 * front, it clears the flag so a later departure warns again.
 */
package com.baidu.fb.trade_us_robinhood.activity;

import com.baidu.fb.common.util.SystemUtil;
import com.baidu.fb.common.util.ToastUtil;

/**
 * 定时安全模式提示任务
 *
 */

final class ForegroundCheckTask implements Runnable {
    private AbstractTradeActivity.SecureWindowHelper abstractActivity;


    ForegroundCheckTask(AbstractTradeActivity.SecureWindowHelper secureWindowHelper) {
        abstractActivity = secureWindowHelper;
    }

    @Override
    public final void run() {
        if (!SystemUtil.isInWhite(abstractActivity.homePackages) && !abstractActivity.warned) {
            ToastUtil.showToast("示例财经已切入后台，为保障帐号安全，请勿在其他应用中输入证券帐号和密码");
            abstractActivity.warned = true;
        } else if (SystemUtil.isAppInFront()) {
            abstractActivity.warned = false;
        }

        abstractActivity.handler.postDelayed(this, 2000L);
    }
}
