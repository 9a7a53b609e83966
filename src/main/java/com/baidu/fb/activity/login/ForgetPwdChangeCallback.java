/*
 * Reacts to a successful password change in the SapiWebView flow by showing a short confirmation
 * toast and closing ForgetPwdActivity; it handles no other outcome.
 */
package com.baidu.fb.activity.login;

import android.widget.Toast;

import com.baidu.sapi2.SapiWebView;

/**
 * 忘记密码, 修改密码回调函数
 *
 */
final class ForgetPwdChangeCallback implements SapiWebView.ChangePwdCallback {

    private ForgetPwdActivity activity;

    ForgetPwdChangeCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onSuccess() {
        Toast.makeText(activity, "密码修改成功", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
