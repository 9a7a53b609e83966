/*
 * Closes WXEntryLoginActivity whenever back fires in the web view, without first going back
 * through its page history.
 */
package com.baidu.fb.activity.login;

import com.baidu.sapi2.SapiWebView;

final class WxLoginBackCallback implements SapiWebView.OnBackCallback {
    private WXEntryLoginActivity activity;

    WxLoginBackCallback(WXEntryLoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onBack() {
        activity.finish();
    }
}
