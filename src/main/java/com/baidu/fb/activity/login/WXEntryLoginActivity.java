/*
 * Runs the WeChat login flow in the account SDK's web view and also receives the WeChat SDK's
 * callbacks as an IWXAPIEventHandler. When launched with extra_load_weixin, it stores the login
 * screen to return to and starts the WeChat SSO page. A successful auth response passes its code
 * and state to the web view. A failed one reopens the stored login screen and closes this one. Any
 * incoming request closes the activity.
 */
package com.baidu.fb.activity.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.fb.R;
import com.baidu.fb.util.CommentDetailTask;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登陆页
 *
 */
public class WXEntryLoginActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static, so the component set at launch is still available when WeChat's reply arrives in a
     * later intent or instance.
     */
    static ComponentName loginComponent;

    private IWXAPI wxApi;
    
    private SapiWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sapi_webview);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        wxApi = WXAPIFactory.createWXAPI(this, SapiAccountManager.getInstance().getSapiConfiguration().wxAppID, false);
        // The launch intent is also checked for a WeChat reply.
        wxApi.handleIntent(getIntent(), this);
        
        CommentDetailTask.initWebView(this,webView);
        webView.setOnBackCallback(new WxLoginBackCallback(this));
        webView.setOnFinishCallback(new WxLoginFinishCallback(this));
        webView.setWeixinHandler(new WxLoginWeixinHandler(this));
        webView.setAuthorizationListener(new WxLoginAuthListener(this));
        // Only launches with this flag set the return component and start the page; a launch
        // carrying only a reply leaves loginComponent as previously stored.
        if (getIntent().getBooleanExtra("extra_load_weixin", false)) {
            loginComponent = (ComponentName) getIntent().getParcelableExtra("extra_login_component");
            webView.loadWeixinSSOLogin();
        }
        
    }

    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// setIntent makes later getIntent calls return the new intent.
    	setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        this.finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only responses of type 1 are handled, and they are read as SendAuth.Resp; all other
        // types are ignored.
        if (1 == baseResp.getType()) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                String state = ((SendAuth.Resp) baseResp).state;
                String code = ((SendAuth.Resp) baseResp).code;
                webView.weixinSSOLogin(code, state);
            } else {
            	// Without a stored component, the activity just finishes.
            	if (loginComponent != null) {
	            	Intent intent = new Intent();
	            	intent.setComponent(loginComponent);
	            	startActivity(intent);
            	}
            	this.finish();
            }
        }
    }
}
