/*
 * Handler callback that passes every message to LoginHelper.loginBySocial, together with the
 * activity and its authorization listener; the helper's return value tells the Handler whether the
 * message was consumed.
 */
package com.baidu.fb.activity.login;

import android.os.Handler;
import android.os.Message;

final class LoginMessageCallback implements Handler.Callback {
    private LoginActivity activity;

    LoginMessageCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        return LoginHelper.loginBySocial(msg, activity, activity.authorizationListener);

    }
}
