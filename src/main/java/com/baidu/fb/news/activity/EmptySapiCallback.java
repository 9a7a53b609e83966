/*
 * A SapiCallback whose start, success, failure and finish callbacks all do nothing, so it can be
 * passed wherever the interface requires a callback but no reaction is wanted.
 */
package com.baidu.fb.news.activity;

import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.SapiResult;

/**
 * 空实现，不处理任何参数
 *
 *
 */
final class EmptySapiCallback implements SapiCallback {

    @Override
    public final void onFailure(SapiResult result) {
        // do nothing
    }

    @Override
    public final void onFinish() {
        // do nothing
    }

    @Override
    public final void onStart() {
        // do nothing
    }

    @Override
    public final void onSuccess(SapiResult result) {
        // do nothing
    }

}
