/*
 * Handles the web view's two error cases for the app-based login, a missing app and a server
 * error. Each shows a long toast and closes WXEntryLoginActivity; the server's msg is not shown.
 */
package com.baidu.fb.activity.login;

import android.widget.Toast;

import com.baidu.sapi2.SapiWebView;

final class WxLoginWeixinHandler implements SapiWebView.WeixinHandler {
    private WXEntryLoginActivity activity;

    WxLoginWeixinHandler(WXEntryLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleNotInstall() {
        Toast.makeText(activity, "微信未安装", Toast.LENGTH_LONG).show();
        activity.finish();
    }

    @Override
    public final void handleServerError(String msg) {
        Toast.makeText(activity, "服务错误", Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
