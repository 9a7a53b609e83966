/*
 * Handles the WeChat failures that the login web view reports: the WeChat app is missing, or a
 * server error occurred. Each case shows a long toast, closes WXEntryActivity and clears its
 * static authorization listener, so the waiting caller never gets a callback.
 */
package com.baidu.fb.wxapi;

import android.widget.Toast;

import com.baidu.sapi2.SapiWebView;

final class WeixinLoginHandler implements SapiWebView.WeixinHandler {
    private WXEntryActivity activity;

    WeixinLoginHandler(WXEntryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleNotInstall() {
        Toast.makeText(activity, "微信未安装", Toast.LENGTH_LONG).show();
        activity.finish();
        WXEntryActivity.authorizationListener = null;
    }

    @Override
    public void handleServerError(String errorMessage) {
        Toast.makeText(activity, "服务错误", Toast.LENGTH_LONG).show();
        activity.finish();
        WXEntryActivity.authorizationListener = null;
    }
}
