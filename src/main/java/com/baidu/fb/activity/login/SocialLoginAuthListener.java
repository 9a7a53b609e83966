/*
 * Ends SocialLoginActivity with a custom result code: 1001 on success, or 1002 on failure. On
 * failure the error is attached as result_code and result_msg extras for the caller to read from
 * the result intent.
 */
package com.baidu.fb.activity.login;

import android.content.Intent;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

final class SocialLoginAuthListener extends AuthorizationListener {

    private SocialLoginActivity activity;

    SocialLoginAuthListener(SocialLoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onSuccess() {
        activity.setResult(1001);
        activity.finish();
    }

    @Override
    public final void onFailed(int resultCode, String resultMsg) {
        Intent data = new Intent();
        data.putExtra("result_code", resultCode);
        data.putExtra("result_msg", resultMsg);
        activity.setResult(1002, data);
        activity.finish();
    }
}
