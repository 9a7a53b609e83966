/*
 * Handles the reply to a sign-in request for one login attempt. A non-2xx reply hides progress,
 * shows an error dialog built from the response and reports failure. A network failure only hides
 * progress and reports failure. A successful reply stores the session, records the user as both
 * current and pending, starts a user fetch, and enqueues a follow-up request whose outcome
 * BindResultCallback handles. It then saves the fragment's account id through
 * saveGestureAccountId.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.trade_us_robinhood.account.common.AccountConstants;
import com.baidu.fb.trade_util.AccountCacher;
import com.robinhood.android.sdk.SessionManager;
import com.robinhood.android.sdk.models.ApiError;
import com.robinhood.android.sdk.models.EmptyModel;
import com.robinhood.android.sdk.models.user.User;
import com.robinhood.android.sdk.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class RobinhoodLoginCallback implements Callback<EmptyModel> {
    private AccountDialogFragment.LoginFlow.LoginAttempt accountFragment;
    /**
     * This user is passed in with the attempt and becomes current and pending only after the
     * server accepts the sign-in.
     */
    private User user;

    RobinhoodLoginCallback(AccountDialogFragment.LoginFlow.LoginAttempt holder, User user) {
        this.accountFragment = holder;
        this.user = user;
    }

    @Override
    public final void onResponse(Call<EmptyModel> call, Response<EmptyModel> response) {
        // if login failed, show error and return failed
        if (!response.isSuccessful()) {
            accountFragment.flow.fragment.hideProgress();
            ApiError e = ApiError.fromResponse(accountFragment.flow.fragment.getActivity(), response);
            LoginHelper.showErrorDialog(accountFragment.flow.fragment.getActivity(), e.getMessage(), null);
            if (accountFragment.flow.fragment.callback != null) {
                accountFragment.flow.fragment.callback.onFailure();
            }
            return;
        }

        // if login successed
        SessionManager.saveSession(response.body());
        User.setCurrentUser(user);
        User.setPendingUser(user);
        User.fetchUser();

        // Progress stays visible on this path, because BindResultCallback hides it when this
        // request returns.
        ApiClient.getService().getApplication().enqueue(new BindResultCallback(accountFragment));

        // set account info
        AccountCacher.saveGestureAccountId(AccountCacher.From.ROBIN, accountFragment.flow.fragment.accountId,
                AccountConstants.ROBIN_ACCOUNT);


    }

    @Override
    public final void onFailure(Call<EmptyModel> call, Throwable e) {
        accountFragment.flow.fragment.hideProgress();
        if (accountFragment.flow.fragment.callback != null) {
            accountFragment.flow.fragment.callback.onFailure();
        }
    }
}
