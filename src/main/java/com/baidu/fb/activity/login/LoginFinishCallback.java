/*
 * Closes LoginActivity when the SapiWebView reports that its flow has finished; it sets no
 * activity result itself.
 */
package com.baidu.fb.activity.login;

import com.baidu.sapi2.SapiWebView;

final class LoginFinishCallback implements SapiWebView.OnFinishCallback {
    private LoginActivity activity;

    LoginFinishCallback(LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onFinish() {
        activity.finish();
    }
}
