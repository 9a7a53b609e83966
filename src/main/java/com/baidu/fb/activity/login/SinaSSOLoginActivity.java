/*
 * Hosts the account SDK's Sina Weibo SSO login in a web view. Back, finish, authorisation and
 * social-login events go to the SinaSso callback classes, each given this activity.
 */
package com.baidu.fb.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.fb.R;
import com.baidu.fb.util.CommentDetailTask;
import com.baidu.sapi2.SapiWebView;

/**
 * 微博授权登录Activity
 *
 */
public class SinaSSOLoginActivity extends Activity {

    SapiWebView webView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results from the Weibo authorisation screen go to the web view, which completes the SSO
        // step.
        webView.onAuthorizedResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        CommentDetailTask.initWebView(this,webView);
        webView.setOnBackCallback(new SinaSsoBackCallback(this));
        webView.setOnFinishCallback(new SinaSsoFinishCallback(this));
        webView.setAuthorizationListener(new SinaSsoAuthListener(this));
        webView.setSocialLoginHandler(new SinaSsoHandler(this));
        // Loading starts only after all callbacks are attached, so the page's early events have
        // listeners.
        webView.loadSinaSSOLogin();
    }
}
