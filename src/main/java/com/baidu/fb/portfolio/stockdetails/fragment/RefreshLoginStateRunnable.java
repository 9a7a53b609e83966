/*
 * Asks LoginHelper to show a network error if needed, passing the application instance and false,
 * so the runnable holds no reference to any screen.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;

final class RefreshLoginStateRunnable implements Runnable {
    RefreshLoginStateRunnable() {
    }

    @Override
    public final void run() {
        LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(),
                false);
    }
}
