/*
 * Closes WXEntryLoginActivity when the SapiWebView reports that its flow has finished; it sets no
 * activity result itself.
 */
package com.baidu.fb.activity.login;

import com.baidu.sapi2.SapiWebView;

final class WxLoginFinishCallback implements SapiWebView.OnFinishCallback {
    private WXEntryLoginActivity activity;

    WxLoginFinishCallback(WXEntryLoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onFinish() {
        activity.finish();
    }
}
