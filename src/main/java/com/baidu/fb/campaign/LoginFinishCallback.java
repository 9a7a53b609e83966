/*
 * Closes the owning ActivityLogin when the login web view reports it is finished, reading the url
 * and action extras of the launching intent first.
 */
package com.baidu.fb.campaign;

import android.content.Intent;

import com.baidu.sapi2.SapiWebView;

/**
 * 登录页结束时的回调
 */
final class LoginFinishCallback implements SapiWebView.OnFinishCallback {

    private ActivityLogin loginActivity;

    LoginFinishCallback(ActivityLogin loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onFinish() {
        Intent intent = loginActivity.getIntent();
        String url = intent.getStringExtra("url");
        String action = intent.getStringExtra("action");
        loginActivity.getApplicationContext();
        loginActivity.finish();
        loginActivity.finish();
    }
}
