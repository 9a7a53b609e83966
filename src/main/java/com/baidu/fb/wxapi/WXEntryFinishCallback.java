/*
 * Closes WXEntryActivity when the login web view signals that it has finished, and leaves the
 * static authorization listener untouched.
 */
package com.baidu.fb.wxapi;

import com.baidu.sapi2.SapiWebView;

final class WXEntryFinishCallback implements SapiWebView.OnFinishCallback {
    private WXEntryActivity activity;

    WXEntryFinishCallback(WXEntryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
