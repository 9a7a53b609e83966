/*
 * Entry activity that receives WeChat SDK callbacks and completes a WeChat login through a
 * SapiWebView. onCreate wires the web view to the helper callbacks in this package and, when the
 * intent asks for it, starts the WeChat SSO flow. onResp then passes the returned auth code back
 * to the web view, whose LoginAuthorizationListener reports the result. The two static fields
 * carry state between this activity and those helpers, and each exit path clears
 * authorizationListener.
 */
package com.baidu.fb.wxapi;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.cloudsdk.social.share.handler.WeixinShareActivity;
import com.baidu.fb.R;
import com.baidu.fb.util.CommentDetailTask;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends WeixinShareActivity implements IWXAPIEventHandler {

    /**
     * Screen reopened after a failed login when no listener is waiting; it is read from the
     * launching intent in onCreate.
     */
    static ComponentName loginComponent;
    /**
     * Caller waiting for the login outcome. Because it is static it outlives the activity, and
     * each completion path sets it back to null.
     */
    static AuthorizationListener authorizationListener;

    private IWXAPI wxApi;
    private SapiWebView webView;

    public static void setAuthorizationListener(AuthorizationListener listener) {
        WXEntryActivity.authorizationListener = listener;
    }

    @Override
    protected void afterHandleIntent() {
        // With no waiting caller there is nothing to report back to, so the activity closes once
        // the SDK has handled the intent.
        if (authorizationListener == null) {
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sapi_webview);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        wxApi = WXAPIFactory.createWXAPI(this, SapiAccountManager.getInstance()
                .getSapiConfiguration().wxAppID, false);
        wxApi.handleIntent(getIntent(), this);
        CommentDetailTask.initWebView(this, webView);
        this.webView.setOnBackCallback(new WXEntryBackCallback(this));

        this.webView.setOnFinishCallback(new WXEntryFinishCallback(this));

        this.webView.setWeixinHandler(new WeixinLoginHandler(this));

        this.webView.setAuthorizationListener(new LoginAuthorizationListener(this));

        if (getIntent().getBooleanExtra("extra_load_weixin", false)) {
            loginComponent = getIntent().getParcelableExtra("extra_login_component");
            webView.loadWeixinSSOLogin();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps later getIntent calls in step with the intent that was
        // just delivered.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // type 1: response to a SendAuth request
        if (1 == baseResp.getType()) {
            if (baseResp.errCode == 0) {
                String extraData = ((SendAuth.Resp)baseResp).state;
                String authCode = ((SendAuth.Resp)baseResp).code;
                webView.weixinSSOLogin(authCode, extraData);
            } else {
                finish();
                if (authorizationListener != null) {
                    // The listener is cleared before it is called, so a listener registered during
                    // onFailed is not wiped out.
                    AuthorizationListener listener = authorizationListener;
                    authorizationListener = null;
                    listener.onFailed(10000, "");
                } else if (loginComponent != null) {
                    Intent intent = new Intent();
                    intent.setComponent(loginComponent);
                    startActivity(intent);
                }
            }
        }
    }

}
