/*
 * Handles the second request in the login chain, started by LoginCallback. On success it opens
 * TradeActivity and finishes the DebugProxy activity. A toast follows in either case while the
 * proxy is still alive.
 */
package com.baidu.fb.trade_us_robinhood.presenter;

import android.content.Intent;

import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade_us_robinhood.activity.TradeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 模拟登录的第二个请求
 */
final class OpenTradeCallback implements Callback<Void> {

    private LoginPresenter presenter;

    OpenTradeCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(Call<Void> call, Throwable t) {
    }

    @Override
    public final void onResponse(Call<Void> call, Response<Void> response) {

        if (presenter.proxy != null && presenter.proxy.get() != null) {
            if (response.isSuccessful()) {
                Intent intent = new Intent(presenter.proxy.get(), TradeActivity.class);
                presenter.proxy.get().startActivity(intent);
                presenter.proxy.get().finish();
            }

            ToastUtil.showToast(presenter.proxy.get(), "bbb");
        }

    }
}
