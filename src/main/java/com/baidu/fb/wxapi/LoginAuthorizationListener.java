/*
 * Receives the login result from the SapiWebView in WXEntryActivity and closes that activity. It
 * then hands the outcome to the listener registered through
 * WXEntryActivity.setAuthorizationListener, or shows a toast when none is set. Both paths clear
 * that static listener afterwards, so the next login starts without one.
 */
package com.baidu.fb.wxapi;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

final class LoginAuthorizationListener extends AuthorizationListener {
    private WXEntryActivity activity;

    LoginAuthorizationListener(WXEntryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        this.activity.finish();
        if (WXEntryActivity.authorizationListener != null) {
            WXEntryActivity.authorizationListener.onFailed(errorCode, errorMsg);
        } else {
            // With no caller waiting, the failure toast shows the error code and message. When a
            // login component was passed in, that screen is reopened so the user can retry.
            Toast.makeText(this.activity, String.format("登录失败(%d:%s)", errorCode, errorMsg), Toast.LENGTH_SHORT).show();

            if (WXEntryActivity.loginComponent != null) {
                Intent intent = new Intent();
                intent.setComponent(WXEntryActivity.loginComponent);
                this.activity.startActivity(intent);
            }
        }

        WXEntryActivity.authorizationListener = null;
    }

    @Override
    public void onSuccess() {
        this.activity.finish();

        if (WXEntryActivity.authorizationListener != null) {
            WXEntryActivity.authorizationListener.onSuccess();
        } else {
            Toast.makeText(this.activity, "登录成功", Toast.LENGTH_SHORT).show();
        }

        WXEntryActivity.authorizationListener = null;
    }
}
