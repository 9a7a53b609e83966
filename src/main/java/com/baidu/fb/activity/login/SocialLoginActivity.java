/*
 * Opens the account SDK's login page for the SocialType passed in the social_type extra. Back,
 * finish and authorisation events go to the SocialLogin callback classes.
 */
package com.baidu.fb.activity.login;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.fb.R;
import com.baidu.fb.util.CommentDetailTask;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.enums.SocialType;

/**
 * 社会功能登录Activity
 *
 */
public class SocialLoginActivity extends Activity {

    private SocialType socialType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        socialType = (SocialType) getIntent().getSerializableExtra("social_type");
        // Without a social_type extra, the activity is asked to finish.
        if (socialType == null) {
            this.finish();
        }
        SapiWebView webView = (SapiWebView) findViewById(R.id.sapi_webview);
        CommentDetailTask.initWebView(this,webView);
        // The back callback receives the web view as well as the activity, unlike the other
        // callbacks.
        webView.setOnBackCallback(new SocialLoginBackCallback(this, webView));
        webView.setOnFinishCallback(new SocialLoginFinishCallback(this));
        webView.setAuthorizationListener(new SocialLoginAuthListener(this));
        webView.loadSocialLogin(socialType);
    }
}
