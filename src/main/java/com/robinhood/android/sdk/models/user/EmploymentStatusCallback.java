/*
 * Handles the employment response. On a 2xx response it stores one body on both the current and
 * pending users, both of which must be set beforehand. Non-2xx responses and transport failures
 * change nothing.
 */
package com.robinhood.android.sdk.models.user;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class EmploymentStatusCallback implements Callback<EmploymentStatus> {

    @Override
    public final void onResponse(Call<EmploymentStatus> call, Response<EmploymentStatus>
            response) {
        if (response.isSuccessful()) {
            User.getCurrentUser().setEmploymentStatus(response.body());
            User.getPendingUser().setEmploymentStatus(response.body());
        }
    }

    @Override
    public final void onFailure(Call<EmploymentStatus> call, Throwable t) { }
}
