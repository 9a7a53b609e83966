/*
 * Stores the portrait from a user-info lookup, writing the empty string when the portrait is
 * missing, the call fails or the session has expired.
 */
package com.baidu.fb.comment.util;

import android.text.TextUtils;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;

/**
 * 获取用户信息的Callback
 */
final class UserInfoCallback extends GetUserInfoCallback {
    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(SapiResult result) {
        // A null result or an empty portrait stores the empty string, which lets fetchUserInfo try
        // again later.
        GetUserInfoResult userInfo = (GetUserInfoResult) result;
        if (userInfo != null && !TextUtils.isEmpty(userInfo.portrait)) {
            CommentManager.savePortrait(userInfo.portrait);
        }else{
            CommentManager.savePortrait("");
        }
    }

    @Override
    public void onFailure(SapiResult result) {
        CommentManager.savePortrait("");
    }

    @Override
    public void onBdussExpired(SapiResult result) {
        CommentManager.savePortrait("");
    }
}
