/*
 * Satisfies the SAPI setPortrait call with a callback that ignores every event, so a portrait
 * upload's start, result, finish and expired-session reports all go unhandled.
 */
package com.baidu.fb.common.account2;

import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.result.SapiResult;

/**
 * 上传头像的空回调
 */
final class NoopSetPortraitCallback extends SetPortraitCallback {
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(SapiResult result) {

    }

    @Override
    public void onFailure(SapiResult result) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onBdussExpired(SapiResult sapiResult) {

    }
}
