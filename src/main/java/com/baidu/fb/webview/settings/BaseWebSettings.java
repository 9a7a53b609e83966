/*
 * Applies WebView settings that depend on the platform version, shared by subclasses. On API 11–16
 * it removes three JavaScript interfaces by name, and below API 18 it turns off password saving.
 * Subclasses such as WebSettings2 call this method first, then add their own settings.
 */
package com.baidu.fb.webview.settings;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebView;

import com.baidu.fb.adp.lib.util.LogUtils;

/**
 * 基础WebSettings类
 * 
 */
public abstract class BaseWebSettings {

    @SuppressLint("SetJavaScriptEnabled")
    public void applySettings(WebView webView) {
        // API 11~16 移除系统注入的JS接口
        try {
            // GINGERBREAD_MR1 is 10 and JELLY_BEAN_MR1 is 17, so this range covers API 11 through
            // 16.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // 不保存密码
            webView.getSettings().setSavePassword(false);
        }
    }
}
