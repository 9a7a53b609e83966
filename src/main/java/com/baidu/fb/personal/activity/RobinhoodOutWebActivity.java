/*
 * Opens a web page in the app's web activity and passes tel: links to the dialer and mailto: links
 * to a view intent instead of loading them.
 */
package com.baidu.fb.personal.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.fb.webview.page.WebActivity;

/**
 * 
 * Description: Web page whose tel: and mailto: links are handed to the system.
 * 
 */
public class RobinhoodOutWebActivity extends WebActivity {

    public static void launch(final Context context, final From from, final String url) {
        final Intent intent = new Intent(context, RobinhoodOutWebActivity.class);
        // For HLINK and PUSH sources the activity starts in a new task and clears any activities
        // above an existing instance.
        if (from == From.HLINK || from == From.PUSH) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("from", from);
        intent.putExtra("url", url);
        intent.putExtra("ui_config", "ba");
        intent.putExtra("K_JS_ENABLE", true);
        intent.putExtra("auto_skin", false);
        intent.putExtra("K_STATIC_TITLE", true);
        context.startActivity(intent);
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    @Override
    protected final void initWebView() {
        // The base setup runs first, so the client set below is the last one installed on webView.
        super.initWebView();
        final RobinhoodOutWebActivity activity = this;
        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public final boolean shouldOverrideUrlLoading(final WebView webview, final String url) {
                Intent intent;
                if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    // resolveActivity guards startActivity, so a device without a dialer does
                    // nothing instead of throwing.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                    // Returning true stops the WebView from loading the link even when no app
                    // handled it.
                    return true;
                } else if (!TextUtils.isEmpty(url) && url.startsWith("mailto:")) {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                    return true;
                }
                // Any other URL, including null or empty, is loaded by the WebView itself.
                return false;
            }
        });
    }
}
