/*
 * Passes each social-login message from the web view's handler to LoginHelper along with the login
 * activity and its shared authorization listener, returning LoginHelper's answer as the handled
 * flag.
 */
package com.baidu.fb.campaign;

import android.os.Handler;
import android.os.Message;

import com.baidu.fb.activity.login.LoginHelper;

/**
 * 社交登录消息处理
 */
final class LoginHandlerCallback implements Handler.Callback {

    private ActivityLogin loginActivity;

    LoginHandlerCallback(ActivityLogin loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        return LoginHelper.loginBySocial(msg, loginActivity, loginActivity.authListener);
    }
}
