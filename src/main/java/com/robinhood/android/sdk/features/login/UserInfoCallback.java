/*
 * Step of the login chain reached when the account list came back null or empty. It stores the
 * fetched user record as both the current and pending user, replacing the request user that
 * LoginCallback set. It then requests personal details and hands off to AccountInfoCallback. An
 * error status or a transport failure hides the loading dialog and shows an error.
 */
package com.robinhood.android.sdk.features.login;

import android.content.Context;
import android.content.DialogInterface;

import com.baidu.fb.activity.login.LoginHelper;
import com.robinhood.android.sdk.R;
import com.robinhood.android.sdk.models.ApiError;
import com.robinhood.android.sdk.models.user.PersonalDetails;
import com.robinhood.android.sdk.models.user.User;
import com.robinhood.android.sdk.network.ApiClient;
import com.robinhood.android.sdk.network.RobinhoodService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class UserInfoCallback implements Callback<User> {
	private LoginActivity activity;
	
	UserInfoCallback(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFailure(Call<User> call, Throwable t) {
		activity.hideLoadingDialog();
		LoginHelper.showErrorDialog((Context) activity, activity.getString(R.string.hood_an_error_occurred_please_try_again_later), (DialogInterface.OnClickListener) null);
	}

	@Override
	public final void onResponse(Call<User> call, Response<User> response) {
		if (response.isSuccessful()) {
			// Both slots are set before the personal-details request, so AccountInfoCallback
			// attaches the details to this record.
			User.setCurrentUser(response.body());
			User.setPendingUser(response.body());
			RobinhoodService tempService = ApiClient.getService();
			Call<PersonalDetails> getPersonalDetailsCall = tempService.getPersonalDetails();
			Callback<PersonalDetails> callback = new AccountInfoCallback(this.activity);
			// The loading dialog is not hidden on success; AccountInfoCallback hides it when the
			// chain ends.
			getPersonalDetailsCall.enqueue(callback);
		} else {
			activity.hideLoadingDialog();
			
			// Error statuses show the message ApiError builds from the response, rather than the
			// generic text used in onFailure.
			ApiError error = ApiError.fromResponse(activity, response);
			LoginHelper.showErrorDialog((Context) activity, error.getMessage(), (DialogInterface.OnClickListener) null);
		}
	}
}
