/*
 * Closes SocialLoginActivity when the web view reports that its flow has finished; it sets no
 * activity result itself.
 */
package com.baidu.fb.activity.login;

import com.baidu.sapi2.SapiWebView;

final class SocialLoginFinishCallback implements SapiWebView.OnFinishCallback {

    private SocialLoginActivity activity;

    SocialLoginFinishCallback(SocialLoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onFinish() {
        activity.finish();
    }

}
