/*
 * Repeating check, reposted every 2000 ms on the helper's handler, that shows a security toast
 * when SystemUtil.isInWhite rejects the helper's package list.
 */
package com.baidu.fb.tradesdk.trade.activity;

import com.baidu.fb.common.util.SystemUtil;
import com.baidu.fb.common.util.ToastUtil;

final class BackgroundCheckRunnable implements Runnable {

    private AbstractTradeActivity.ScreenSecurityHelper holder;

    BackgroundCheckRunnable(AbstractTradeActivity.ScreenSecurityHelper holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // The active flag limits this to one toast per absence; it is cleared only once
        // isAppInFront reports true.
        if (!SystemUtil.isInWhite(holder.homePackages) && !holder.active) {
            ToastUtil.showToast("示例应用已切入后台，为保障帐号安全，请勿在其他应用中输入证券帐号和密码");
            holder.active = true;
        } else {
            if (SystemUtil.isAppInFront()) {
                holder.active = false;
            }
        }
        holder.handler.postDelayed(this, 2000L);
    }
}
