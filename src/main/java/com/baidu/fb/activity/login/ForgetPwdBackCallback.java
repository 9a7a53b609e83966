/*
 * Forwards the web view's back event to goBackOrFinish, which steps back through history before
 * closing the screen.
 */
package com.baidu.fb.activity.login;

import com.baidu.sapi2.SapiWebView;

/**
 * 忘记密码 - 返回监听器
 *
 */
final class ForgetPwdBackCallback implements SapiWebView.OnBackCallback {

    private ForgetPwdActivity activity;

    ForgetPwdBackCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBack() {
        this.activity.goBackOrFinish();
    }
}
