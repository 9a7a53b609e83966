/*
 * Handler that turns a message code into a social login: msg.what is mapped to a SocialType, which
 * is loaded in the activity's web view.
 */
package com.baidu.fb.activity.login;

import android.os.Handler;
import android.os.Message;

import com.baidu.sapi2.utils.enums.SocialType;

final class SinaSsoHandler extends Handler {
    private SinaSSOLoginActivity activity;

    SinaSsoHandler(SinaSSOLoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.webView.loadSocialLogin(SocialType.getSocialType(msg.what), true);
    }
}
