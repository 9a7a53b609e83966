/*
 * Reports the authorization outcome for WXEntryLoginActivity with a toast, then closes the
 * activity. It sets result 1001 on success, or 1002 on failure with the code and message attached
 * as result_code and result_msg extras.
 */
package com.baidu.fb.activity.login;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

final class WxLoginAuthListener extends AuthorizationListener {
    private WXEntryLoginActivity activity;

    WxLoginAuthListener(WXEntryLoginActivity activity) {
        this.activity = activity;
    }


    /**
     * 验证业务成功回调
     */
    @Override
    public final void onSuccess() {
        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
        activity.setResult(1001);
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
        Toast.makeText(activity, String.format("登录失败(%d:%s)", resultCode, resultMsg), Toast.LENGTH_SHORT).show();
        // When a login component was stored, it is launched again before this activity finishes;
        // when it is null, only the failure result is set.
        if (WXEntryLoginActivity.loginComponent != null) {
            Intent intent = new Intent();
            intent.setComponent(WXEntryLoginActivity.loginComponent);
            activity.startActivity(intent);
        }
        Intent data = new Intent();
        data.putExtra("result_code", resultCode);
        data.putExtra("result_msg", resultMsg);
        activity.setResult(1002, data);
        activity.finish();
    }
}
