// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2): told how a login in SapiWebView ended.
package com.baidu.sapi2.shell.listener;

public abstract class AuthorizationListener {
    public abstract void onSuccess();

    public abstract void onFailed(int resultCode, String resultMsg);

    /** The user asked for a forgotten password; true when the app handles it. */
    public boolean onForgetPwd() {
        return false;
    }
}
