/*
 * Ends SinaSSOLoginActivity after an authorization attempt and shows a short success or failure
 * toast. On failure the code and message are dropped. No activity result is set in either case,
 * unlike the other login listeners.
 */
package com.baidu.fb.activity.login;

import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

final class SinaSsoAuthListener extends AuthorizationListener {
    private SinaSSOLoginActivity activity;

    SinaSsoAuthListener(SinaSSOLoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onFailed(int resultCode, String resultMsg) {
        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public final void onSuccess() {
        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
