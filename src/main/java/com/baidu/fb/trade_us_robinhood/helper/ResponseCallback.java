package com.baidu.fb.trade_us_robinhood.helper;

import android.app.Activity;

import com.baidu.fb.common.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A brokerage call's callback for a screen: answers reaching a closed screen are dropped; a reply
 * goes to onSuccess/onSuccessResponse or onFailure/onErrorResponse, then onLoadFinished; a
 * network failure shows a toast and ends with onLoadFinished(false).
 */
public abstract class ResponseCallback<T> implements Callback<T> {
    private final Activity activity;

    public ResponseCallback(Activity activity) {
        this.activity = activity;
    }

    private boolean gone() {
        return activity == null || activity.isFinishing();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (gone()) {
            return;
        }
        if (response.isSuccessful()) {
            onSuccess(call, response);
            onSuccessResponse(call, response);
            onLoadFinished(true);
        } else {
            onFailure(call, response);
            onErrorResponse(call, response);
            onLoadFinished(false);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (gone() || call.isCanceled()) {
            return;
        }
        ToastUtil.showToast(TradeTimeHelper.getErrorToastText(false));
        onLoadFinished(false);
    }

    public void onSuccess(Call<T> call, Response<T> response) {
    }

    public void onSuccessResponse(Call<T> call, Response<T> response) {
    }

    /** The brokerage answered with an error status. */
    public void onFailure(Call<T> call, Response<T> response) {
    }

    public void onErrorResponse(Call<T> call, Response<T> response) {
    }

    public void onLoadFinished(boolean success) {
    }
}
