/*
 * Default WebView configuration: after the base class's version-dependent steps, it sets UTF-8
 * text, turns on JavaScript, DOM storage, database and app cache, and turns off file access.
 */
package com.baidu.fb.webview.settings;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.fb.adp.lib.util.LogUtils;

/**
 * 默认WebSettings配置
 * 
 */
public final class WebSettings2 extends BaseWebSettings {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void applySettings(WebView webView) {
        // super runs first, so the interface removals happen before JavaScript is turned on.
        super.applySettings(webView);

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAppCacheEnabled(true);

        // JELLY_BEAN_MR2(18)以下设置App Cache上限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The cap is 1024 * 1024 * 8 = 8,388,608 bytes. A failing call is logged, and the
            // settings already made stay applied.
            try {
                // App Caches 最大8M
                settings.setAppCacheMaxSize(1024 * 1024 * 8);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

}
