/*
 * Closes the password-recovery activity when the web view reports that its flow has finished.
 */
package com.baidu.fb.activity.login;

import com.baidu.sapi2.SapiWebView;

/**
 * 忘记密码 - 完成页监听器
 *
 */
final class ForgetPwdFinishCallback implements SapiWebView.OnFinishCallback {

    private ForgetPwdActivity activity;

    ForgetPwdFinishCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.finish();
    }
}
