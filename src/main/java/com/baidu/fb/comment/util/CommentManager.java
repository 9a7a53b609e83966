/*
 * Caches the logged-in user's portrait in the fb_config preferences, keyed by account uid.
 * fetchUserInfo asks the account service for user info only when logged in and no portrait is
 * stored; UserInfoCallback then writes the result back through savePortrait. The instance fields
 * hold cache settings that none of the methods here read.
 */
package com.baidu.fb.comment.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.fb.common.AppInitializer;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.io.File;

public final class CommentManager {

    public CommentManager(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Cache bounds are in bytes: 5 MiB and 10 MiB.
     */
    public int minCacheSize = 5 * 1024 * 1024;

    public int maxCacheSize = 10 * 1024 * 1024;
    public boolean enableCache = true;
    public boolean enableSync = true;
    public boolean forceRefresh = false;
    public File cacheDir;

    /**
     * 获取用户的portrait
     */
    public static String getUserPortrait() {
        String portrait = "";
        // Logged-out callers get the empty string, as does a logged-in user with no stored entry.
        if (SapiAccountManager.getInstance().isLogin()) {
            SharedPreferences preferences =
                    AppInitializer.getAppContext().getSharedPreferences("fb_config", Activity.MODE_PRIVATE);
            portrait = preferences.getString(SapiAccountManager.getInstance().getSession().uid, "");
        }
        return portrait;
    }

    /**
     * 将用户的portrait信息保存到本地
     */
    public static boolean savePortrait(String portrait) {
        if (SapiAccountManager.getInstance().isLogin()) {
            SharedPreferences preferences =
                    AppInitializer.getAppContext().getSharedPreferences("fb_config", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(SapiAccountManager.getInstance().getSession().uid, portrait);
            // commit writes synchronously and reports success; logged-out callers get false and
            // nothing is stored.
            return editor.commit();
        } else {
            return false;
        }
    }

    /**
     * 获取更新用户信息
     */
    public static void fetchUserInfo() {
        // An empty stored portrait also triggers the fetch, so the empty value saved after a
        // failure leads to a retry on the next call.
        if (SapiAccountManager.getInstance().isLogin() && TextUtils.isEmpty(getUserPortrait())) {
            // 用户登录并且portrait为空
            SapiAccount session = SapiAccountManager.getInstance().getSession();
            // 更新用户信息
            SapiAccountManager.getInstance().getAccountService()
                    .getUserInfo(new UserInfoCallback(), session.bduss);
        }
    }
}
