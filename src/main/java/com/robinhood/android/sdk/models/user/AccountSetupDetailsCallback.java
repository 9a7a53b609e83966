/*
 * Handles the account-setup-details response. On a 2xx response it stores the same decoded body on
 * both the current and pending users, so both slots must already be set. A non-2xx response or a
 * transport failure changes nothing.
 */
package com.robinhood.android.sdk.models.user;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class AccountSetupDetailsCallback implements Callback<AccountSetupDetails> {

    @Override
    public final void onResponse(Call<AccountSetupDetails> call, Response<AccountSetupDetails>
            response) {
        if (response.isSuccessful()) {
            User.getCurrentUser().setAccountSetupDetails(response.body());
            User.getPendingUser().setAccountSetupDetails(response.body());
        }
    }

    @Override
    public final void onFailure(Call<AccountSetupDetails> call, Throwable t) { }
}
