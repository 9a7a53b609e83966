/*
 * Handles the token response that LoginPresenter.login requests, which is the first step of the
 * login chain. On success it saves the session, records the built user as both current and
 * pending, fetches the user, and sends the application request that OpenTradeCallback handles. An
 * unsuccessful response is shown in an error dialog.
 */
package com.baidu.fb.trade_us_robinhood.presenter;

import android.content.DialogInterface;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.ToastUtil;
import com.robinhood.android.sdk.SessionManager;
import com.robinhood.android.sdk.models.ApiError;
import com.robinhood.android.sdk.models.EmptyModel;
import com.robinhood.android.sdk.models.user.User;
import com.robinhood.android.sdk.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 模拟登录接口回调
 */
final class LoginCallback implements Callback<EmptyModel> {

    private LoginPresenter presenter;
    private User loginRequest;

    LoginCallback(LoginPresenter presenter, User loginRequest) {
        this.presenter = presenter;
        this.loginRequest = loginRequest;
    }

    @Override
    public final void onFailure(Call<EmptyModel> call, Throwable t) {
    }

    @Override
    public final void onResponse(Call<EmptyModel> call, Response<EmptyModel> response) {
        // The DebugProxy is held weakly. Once it has been collected, neither the session nor the
        // user is updated, and no request is chained.
        if (presenter.proxy != null && presenter.proxy.get() != null) {
            ApiError error;
            if (response.isSuccessful()) {
                SessionManager.saveSession(response.body());
                User.setCurrentUser(this.loginRequest);
                User.setPendingUser(this.loginRequest);
                User.fetchUser();
                ApiClient.getService().getApplication().enqueue(new OpenTradeCallback(presenter));
            } else {
                // ApiError.fromResponse is given the proxy activity as its context, and the dialog
                // shows the message it parses.
                error = ApiError.fromResponse(presenter.proxy.get(), response);
                LoginHelper.showErrorDialog(presenter.proxy.get(), error.getMessage(), (DialogInterface.OnClickListener) null);
            }

            // This toast appears after both the success path and the error path.
            ToastUtil.showToast(presenter.proxy.get(), "aaa");
        }

    }
}
