/*
 * On a 2xx user response, stores the body as both the current and the pending user, then starts
 * the personal-details request and the remaining detail requests. The slots must be set first,
 * because those callbacks write into them. Failures are ignored.
 */
package com.robinhood.android.sdk.models.user;

import com.robinhood.android.sdk.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class UserCallback implements Callback<User> {

    @Override
    public final void onResponse(Call<User> call, Response<User> response) {
        if (response.isSuccessful()) {
            // Both slots get the same object, so later child setters through either slot change
            // that one object.
            User.setCurrentUser(response.body());
            User.setPendingUser(response.body());
            ApiClient.getService().getPersonalDetails().enqueue(User.personalDetailsCallback);
            User.fetchUserDetails();
        }
    }

    @Override
    public final void onFailure(Call<User> call, Throwable t) { }
}
