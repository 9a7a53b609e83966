/*
 * Handles the personal-details response. On a 2xx response it stores the same body on both the
 * current and pending users, which must already be set. Non-2xx responses and failures are
 * dropped.
 */
package com.robinhood.android.sdk.models.user;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class PersonalDetailsCallback implements Callback<PersonalDetails> {

    @Override
    public final void onResponse(Call<PersonalDetails> call, Response<PersonalDetails> response) {
        if (response.isSuccessful()) {
            User.getCurrentUser().setPersonalDetails(response.body());
            User.getPendingUser().setPersonalDetails(response.body());
        }
    }

    @Override
    public final void onFailure(Call<PersonalDetails> call, Throwable t) { }
}
