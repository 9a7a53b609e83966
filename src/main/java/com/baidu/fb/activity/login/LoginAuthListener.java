/*
 * Handles the result of the login flow for LoginActivity. On success it records the login,
 * notifies the static LoginActivity.loginCallback and may notify TradeAccountManager. It then sets
 * RESULT_FIRST_USER and closes the screen, first opening FillUnameActivity for social logins that
 * came from PERSONAL. On failure it shows the code and message in a toast and returns
 * RESULT_CANCELED. The forget-password link opens ForgetPwdActivity.
 */
package com.baidu.fb.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.account2.SapiHelper;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade.state.TradeAccountManager;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

import java.util.Locale;

/**
 * 登陆回调接口
 */
final class LoginAuthListener extends AuthorizationListener {

    private LoginActivity activity;

    LoginAuthListener(LoginActivity activity) {
        this.activity = activity;
    }


    /**
     * 验证业务成功回调
     */
    @Override
    public final void onSuccess() {
        // The flag passed is true only when the login was opened from PFL.
        LoginHelper.onLoginSuccess(activity.fromType == LoginFromType.PFL);
        if (LoginActivity.loginCallback != null) {
            LoginActivity.loginCallback.onLoginSuccess();
        }

        if (CommonEnv.isAnimationEnabled()) {
            TradeAccountManager.getInstance().onLogin();
        }
        activity.setResult(Activity.RESULT_FIRST_USER);
        if (activity.fromType == LoginFromType.PERSONAL && SapiHelper.isSocialLogin()) {
            // FillUnameActivity is started before finish, so it is already open when this screen
            // closes.
            FillUnameActivity.start(activity);
        }
        activity.finish();
    }

    /**
     * 验证业务失败回调
     *
     * @param resultCode 错误码
     * @param resultMsg  错误消息
     */
    @Override
    public final void onFailed(int resultCode, String resultMsg) {
        ToastUtil.showToast(String.format(Locale.getDefault(), "登录失败(%d:%s)", resultCode, resultMsg));
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    /**
     * 点击忘记密码按钮
     */
    @Override
    public final boolean onForgetPwd() {
        Intent intent = new Intent(activity, ForgetPwdActivity.class);
        activity.startActivity(intent);
        // Returning true reports the tap as handled here.
        return true;
    }
}
