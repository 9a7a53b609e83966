/*
 * Closes SinaSSOLoginActivity when the SapiWebView reports that its flow has finished; it sets no
 * activity result itself.
 */
package com.baidu.fb.activity.login;

import com.baidu.sapi2.SapiWebView;

final class SinaSsoFinishCallback implements SapiWebView.OnFinishCallback {
    private SinaSSOLoginActivity activity;

    SinaSsoFinishCallback(SinaSSOLoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onFinish() {
        activity.finish();
    }
}
