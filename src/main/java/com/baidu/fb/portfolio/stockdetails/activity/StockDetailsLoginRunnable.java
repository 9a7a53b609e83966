/*
 * Task that asks LoginHelper, with the application instance and a false flag, to show a network
 * error if needed.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;

final class StockDetailsLoginRunnable implements Runnable {
    @Override
    public final void run() {
        LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(),
                false);
    }
}
