/*
 * Intercepts navigation inside HaoMaiWebActivity's WebView. A service-closed URL finishes the
 * activity, and two carry-over URLs switch its Action and restart the signed load with history
 * cleared. tel: links open the dialer, and all other URLs load normally.
 */
package com.baidu.fb.haomai;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HaoMaiWebViewClient extends WebViewClient {

    private HaoMaiWebActivity activity;

    HaoMaiWebViewClient(HaoMaiWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Returns true only for the four intercepted patterns, which stops the WebView from
        // loading them. The close switch is matched anywhere in the URL, the others only as a
        // prefix.
        boolean handled = false;

        if (!TextUtils.isEmpty(url) && url.contains("https://app.example/fundtrade/closeswitch?")) {// 套壳页面开关服务暂停
            activity.finishByFrom();
            handled = true;
        } else if (!TextUtils.isEmpty(url)
                && url.startsWith("https://app.example/fundtrade/carryover?type=HB300")) {
            activity.webView.clearHistory(); // 切换页面，不允许回退
            activity.action = HaoMaiWebActivity.Action.MY_ASSET;
            // Passing true makes the new signed request carry 1 for clearHistory.
            activity.loadPage(true);
            handled = true;
        } else if (!TextUtils.isEmpty(url)
                && url.startsWith("https://app.example/fundtrade/carryover?type=HB305")) {
            activity.webView.clearHistory(); // 切换页面，不允许回退
            activity.action = HaoMaiWebActivity.Action.PURCHASE;
            activity.loadPage(true);
            handled = true;
        } else if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
            // ACTION_DIAL opens the dialer so the user confirms the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            activity.startActivity(intent);
            handled = true;
        }

        return handled;
    }

}
