/*
 * Handles back in the social-login web view by first stepping back through its page history; it
 * closes SocialLoginActivity only when there is no earlier page.
 */
package com.baidu.fb.activity.login;

import com.baidu.sapi2.SapiWebView;

final class SocialLoginBackCallback implements SapiWebView.OnBackCallback {

    private SocialLoginActivity activity;
    private SapiWebView webView;

    SocialLoginBackCallback(SocialLoginActivity activity, SapiWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }


    @Override
    public final void onBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }
}
