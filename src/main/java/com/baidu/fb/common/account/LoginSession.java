/*
 * Reads the current account's uid and BDUSS from the SAPI account manager. The user counts as
 * logged in only when the manager reports a login and also has a session object.
 */
package com.baidu.fb.common.account;

import com.baidu.sapi2.SapiAccountManager;

/**
 * 登录态相关的封装
 */
public final class LoginSession {

    private static LoginSession instance;
    private String cachedUid = "";
    private String cachedBduss = "";

    private LoginSession() {
        // do nothing
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static LoginSession getInstance() {
        if (instance == null) {
            instance = new LoginSession();
        }
        return instance;
    }

    /**
     * Static, so callers can check login without obtaining the instance.
     */
    public static boolean isLoggedIn() {
        return (SapiAccountManager.getInstance().isLogin()
                && (SapiAccountManager.getInstance().getSession() != null));
    }

    /**
     * Without a live session this falls back to cachedUid, which starts as an empty string;
     * getBduss follows the same rule with cachedBduss.
     */
    public String getUid() {
        if (SapiAccountManager.getInstance().isLogin()
                && (SapiAccountManager.getInstance().getSession() != null)) {
            return SapiAccountManager.getInstance().getSession().uid;
        }
        return cachedUid;
    }

    public String getBduss() {
        if (SapiAccountManager.getInstance().isLogin()
                && (SapiAccountManager.getInstance().getSession() != null)) {
            return SapiAccountManager.getInstance().getSession().bduss;
        }
        return cachedBduss;
    }
}
