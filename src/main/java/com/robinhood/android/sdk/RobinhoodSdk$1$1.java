package com.robinhood.android.sdk;

import com.robinhood.android.sdk.models.user.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Finishes a token refresh by loading the current user, and reports refresh success only when that
 * request succeeds.
 */
final class RobinhoodSdk$1$1 implements Callback<User> {
    private RobinhoodSdk$1 parentCallback;

    RobinhoodSdk$1$1(RobinhoodSdk$1 parent) {
        this.parentCallback = parent;
    }

    @Override
    public final void onResponse(Call<User> call, Response<User> response) {
        if (response.isSuccessful()) {
            User.fetchUser();
            // The same response body becomes both the authenticated user and the draft user.
            User.setCurrentUser(response.body());
            User.setPendingUser(response.body());
            if (this.parentCallback.listener != null) {
                this.parentCallback.listener.onRefreshSuccess();
            }
        } else {
            if (this.parentCallback.listener != null) {
                this.parentCallback.listener.onRefreshFailed();
            }
        }
    }

    @Override
    public final void onFailure(Call<User> call, Throwable t) {
        if (this.parentCallback.listener != null) {
            this.parentCallback.listener.onRefreshFailed();
        }
    }
}
