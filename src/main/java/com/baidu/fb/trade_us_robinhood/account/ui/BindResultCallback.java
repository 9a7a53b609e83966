/*
 * Finishes a login attempt once the follow-up request answers. Every path hides the dialog
 * fragment's progress, and only a successful HTTP response also dismisses the dialog. Success, an
 * error status or a network failure is then reported to the fragment's callback when one is set.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class BindResultCallback implements Callback<Void> {
    private AccountDialogFragment.LoginFlow.LoginAttempt accountFragment;

    BindResultCallback(AccountDialogFragment.LoginFlow.LoginAttempt holder) {
        this.accountFragment = holder;
    }

    @Override
    public final void onResponse(Call<Void> response1, Response<Void> response2) {
        // isSuccessful is true only for 2xx codes, and the body is Void, so the status alone
        // decides the outcome.
        if (response2.isSuccessful()) {
            accountFragment.flow.fragment.hideProgress();
            accountFragment.flow.fragment.dismiss();
            if (accountFragment.flow.fragment.callback != null) {
                accountFragment.flow.fragment.callback.onSuccess();
            }
        } else {
            accountFragment.flow.fragment.hideProgress();
            if (accountFragment.flow.fragment.callback != null) {
                accountFragment.flow.fragment.callback.onFailure();
            }

        }

    }

    @Override
    public final void onFailure(Call<Void> call, Throwable e) {
        accountFragment.flow.fragment.hideProgress();
        if (accountFragment.flow.fragment.callback != null) {
            accountFragment.flow.fragment.callback.onFailure();
        }
    }
}
