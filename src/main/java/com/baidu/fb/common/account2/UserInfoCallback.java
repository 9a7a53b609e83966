/*
 * Decides from SAPI user info which portrait URL PortraitLoader should show and whether to reload
 * it. A non-empty portrait with sign "0" and a session social portrait switches to the social URL
 * and marks it for upload. Otherwise a changed URL, or one whose cache was not shown, is saved to
 * preferences and reloaded. Empty results and failures report status 1, and an expired bduss
 * reports status 2.
 */
package com.baidu.fb.common.account2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;

final class UserInfoCallback extends GetUserInfoCallback {
    private PortraitLoader owner;

    UserInfoCallback(PortraitLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(SapiResult result) {
        GetUserInfoResult userInfoResult = (GetUserInfoResult) result;
        if (userInfoResult != null && !TextUtils.isEmpty(userInfoResult.portrait)) {

            if (userInfoResult.portraitSign.equals("0") && ! TextUtils.isEmpty(SapiAccountManager.getInstance().getSession().getSocialPortrait())) {
                //更换social的portrait
                owner.clearCachedFile();
                owner.portraitUrl = SapiAccountManager.getInstance().getSession().getSocialPortrait();
                owner.pending = true;

                //加载
                owner.loadPortraitImage();
            } else {
                //处理变更的逻辑
                if (! (owner.loading) && !TextUtils.isEmpty(owner.portraitUrl) && userInfoResult.portrait.equals(owner.portraitUrl)) {
                    //do nothing
                } else {
                    //更换portrait设置
                    owner.clearCachedFile();
                    owner.portraitUrl = userInfoResult.portrait;
                    setProtraitSetting(owner.context, owner.portraitUrl);
                    // A plain account portrait is only displayed, not uploaded again.
                    owner.pending = false;

                    //加载
                    owner.loadPortraitImage();
                }
            }
        } else {
            owner.callback.onStatus(1);
        }
    }

    @Override
    public void onFailure(SapiResult result) {
        owner.callback.onStatus(1);
    }

    @Override
    public void onBdussExpired(SapiResult result) {
        owner.callback.onStatus(2);
    }

    private static void setProtraitSetting(Context context, String url) {
        try {
            // Writes key "protrait" in common_cfg synchronously with commit; any exception is only
            // logged.
            SharedPreferences prefs = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("protrait", url);
            editor.commit();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
