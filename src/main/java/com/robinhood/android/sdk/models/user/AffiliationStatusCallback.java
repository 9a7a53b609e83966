/*
 * Handles the affiliation-status response. On a 2xx response it stores one decoded body on both
 * the current and pending users, both of which must already exist. Non-2xx responses and failures
 * are dropped.
 */
package com.robinhood.android.sdk.models.user;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class AffiliationStatusCallback implements Callback<AffiliationStatus> {

    @Override
    public final void onResponse(Call<AffiliationStatus> call, Response<AffiliationStatus>
            response) {
        if (response.isSuccessful()) {
            User.getCurrentUser().setAffiliationStatus(response.body());
            User.getPendingUser().setAffiliationStatus(response.body());
        }
    }

    @Override
    public final void onFailure(Call<AffiliationStatus> call, Throwable t) { }
}
