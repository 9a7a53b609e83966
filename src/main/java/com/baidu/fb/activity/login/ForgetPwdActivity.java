/*
 * Hosts the account SDK's password-recovery page in a web view under the shared title bar. The
 * page's back, finish and change-password events go to small callback classes. The title-bar arrow
 * and the page's back event both step through the web history before closing the screen.
 */
package com.baidu.fb.activity.login;

import android.os.Bundle;

import com.baidu.fb.R;
import com.baidu.fb.util.CommentDetailTask;
import com.baidu.sapi2.SapiWebView;

/**
 * 忘记密码
 *
 */
public class ForgetPwdActivity extends TitleActivity {
    private SapiWebView webView;


    /**
     * Shared by the title-bar arrow and ForgetPwdBackCallback: it goes one page back, or finishes
     * when there is no history.
     */
    final void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected final boolean canSwipeBack() {
        // Swipe-back is turned off, so leaving always goes through the web history.
        return false;
    }

    @Override
    protected final void initViews() {
        super.initViews();
        // Shows the left arrow and hides the right button.
        resetTitleBar();
        setTitle("找回密码");
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        CommentDetailTask.initWebView(this,webView);
        webView.setOnBackCallback(new ForgetPwdBackCallback(this));
        webView.setOnFinishCallback(new ForgetPwdFinishCallback(this));
        webView.setChangePwdCallback(new ForgetPwdChangeCallback(this));
        webView.loadForgetPwd();
    }
    
    @Override
    protected final void onLeftClick() {
    	super.onLeftClick();
    	goBackOrFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview_with_title_bar);
        // initViews must follow setContentView, because it and TitleActivity.initViews look up
        // views in the inflated layout.
        initViews();
    }
}
