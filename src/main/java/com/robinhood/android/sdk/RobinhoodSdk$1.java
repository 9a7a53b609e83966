package com.robinhood.android.sdk;

import com.robinhood.android.sdk.models.AccessToken;
import com.robinhood.android.sdk.network.RobinhoodApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the refresh-token response: success stores the new token and then loads the user, while
 * failure clears the stored token.
 */
final class RobinhoodSdk$1 implements Callback<AccessToken> {
    final RobinhoodSdk.RefreshTokenListener listener;

    RobinhoodSdk$1(RobinhoodSdk.RefreshTokenListener refreshTokenListener) {
        this.listener = refreshTokenListener;
    }

    @Override
    public final void onResponse(Call<AccessToken> call, Response<AccessToken> response) {
        if (response.isSuccessful()) {
            RobinhoodSdk.setAccessToken(response.body());
            // The listener is reached only after the user request finishes, through
            // RobinhoodSdk$1$1.
            RobinhoodApi.getService().getUser().enqueue(new RobinhoodSdk$1$1(this));
        } else {
            // A rejected refresh clears the token, so the next check fails at once without a
            // request.
            RobinhoodSdk.setAccessToken(null);
            if (listener != null) {
                listener.onRefreshFailed();
            }

        }
    }

    @Override
    public final void onFailure(Call<AccessToken> call, Throwable t) {
        RobinhoodSdk.setAccessToken(null);
        if (listener != null) {
            listener.onRefreshFailed();
        }
    }
}
