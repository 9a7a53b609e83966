/*
 * Reacts to the outcome of the login web view for ActivityLogin. A failure shows a toast with the
 * code and message. Success calls LoginHelper.onLoginSuccess and, when animation is enabled in the
 * common environment, notifies the trade account manager. Both paths then close the login
 * activity, while the forgot-password hook opens a separate activity instead.
 */
package com.baidu.fb.campaign;

import android.content.Intent;

import com.baidu.fb.activity.login.ForgetPwdActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade.state.TradeAccountManager;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

import java.util.Locale;

/**
 * 登录授权结果回调
 */
final class LoginAuthListener extends AuthorizationListener {

    private ActivityLogin loginActivity;

    LoginAuthListener(ActivityLogin loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onFailed(int resultCode, String resultMsg) {
        // Formatted with the default locale, e.g. code 5 with message x gives 登录失败(5:x).
        ToastUtil.showToast(String.format(Locale.getDefault(), "登录失败(%d:%s)", resultCode, resultMsg));
        Intent intent = loginActivity.getIntent();
        String url = intent.getStringExtra("url");
        String action = intent.getStringExtra("action");
        loginActivity.getApplicationContext();
        loginActivity.finish();
        loginActivity.finish();
    }

    @Override
    public final boolean onForgetPwd() {
        Intent intent = new Intent(loginActivity, ForgetPwdActivity.class);
        loginActivity.startActivity(intent);
        return true;
    }

    /** 登陆成功之后 */
    @Override
    public final void onSuccess() {
        // 登录成功
        LoginHelper.onLoginSuccess(false);
        // The trade account manager hears about the login only when this environment flag is on.
        if (CommonEnv.isAnimationEnabled()) {
            TradeAccountManager.getInstance().onLogin();
        }
        Intent intent = loginActivity.getIntent();
        String url = intent.getStringExtra("url");
        String action = intent.getStringExtra("action");
        String deletecurl = intent.getStringExtra("curl");
        loginActivity.getApplicationContext();
        loginActivity.finish();
        loginActivity.finish();
    }
}
