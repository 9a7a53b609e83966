/*
 * Handles the default-profile response. On a 2xx response it stores the same body on the current
 * and pending users through setProfile; both slots must be set first. Non-2xx responses and
 * failures leave both users untouched.
 */
package com.robinhood.android.sdk.models.user;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class DefaultUserProfileCallback implements Callback<DefaultUserProfile> {

    @Override
    public final void onResponse(Call<DefaultUserProfile> call, Response<DefaultUserProfile>
            response) {
        if (response.isSuccessful()) {
            User.getCurrentUser().setProfile(response.body());
            User.getPendingUser().setProfile(response.body());
        }
    }

    @Override
    public final void onFailure(Call<DefaultUserProfile> call, Throwable t) { }
}
