package com.baidu.fb.webview;

import android.webkit.WebView;

import com.baidu.fb.webview.settings.BaseWebSettings;

/**
 * Settings of the SAFE config level: only the base protections, with JavaScript and file access
 * off.
 */
final class SafeWebViewConfigurator extends BaseWebSettings {

    void configure(WebView webView) {
        applySettings(webView);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
    }
}
