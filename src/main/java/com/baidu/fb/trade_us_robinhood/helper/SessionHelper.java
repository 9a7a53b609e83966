package com.baidu.fb.trade_us_robinhood.helper;

import com.baidu.fb.common.util.ToastUtil;
import com.robinhood.android.sdk.RobinhoodSdk;

/**
 * Whether the user is signed in to the brokerage (holds its access token).
 */
public final class SessionHelper {
    private SessionHelper() {
    }

    public static boolean isLoggedIn() {
        return RobinhoodSdk.getApplicationContext() != null && RobinhoodSdk.getAccessToken() != null;
    }

    /** True when signed in; otherwise asks the user to sign in first. */
    public static boolean checkSession() {
        if (isLoggedIn()) {
            return true;
        }
        ToastUtil.showToast("请先登录交易账户");
        return false;
    }
}
