/*
 * Hosts an SMS login page in a web view and wires its callbacks to three helper objects that each
 * hold this activity. onCreate builds the view, attaches the finish callback, the shared
 * authorization listener and a social-login handler, then loads the page. Results from other
 * activities go to the web view first and then, for request code 1001, are mapped onto that same
 * listener's success or failure.
 */
package com.baidu.fb.campaign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.util.CommentDetailTask;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

/**
 * 登录页面
 */
@SuppressLint({ "HandlerLeak" })
public class ActivityLogin extends Activity {

    private SapiWebView webView;
    // Package-visible so the social-login handler callback can hand this same listener to
    // LoginHelper.
    AuthorizationListener authListener = new LoginAuthListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.onAuthorizedResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == 1001) {
                authListener.onSuccess();
            }
            if (resultCode == 1002) {
                authListener.onFailed(data.getIntExtra("result_code", -100),
                        data.getStringExtra("result_msg"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        setContentView(R.layout.layout_sapi_webview);

        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        CommentDetailTask.initWebView(this, webView);
        webView.setOnFinishCallback(new LoginFinishCallback(this));
        webView.setAuthorizationListener(authListener);
        webView.setSocialLoginHandler(new Handler(new LoginHandlerCallback(this)));
        webView.loadSmsLogin();
    }

}
