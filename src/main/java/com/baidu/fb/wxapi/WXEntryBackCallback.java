/*
 * Back-press callback for the login web view. It closes WXEntryActivity and drops the pending
 * authorization listener, so no later result reaches it.
 */
package com.baidu.fb.wxapi;

import com.baidu.sapi2.SapiWebView;

final class WXEntryBackCallback implements SapiWebView.OnBackCallback {
    private WXEntryActivity activity;

    WXEntryBackCallback(WXEntryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
        WXEntryActivity.authorizationListener = null;
    }
}
