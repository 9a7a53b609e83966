/*
 * First callback of the login chain, handling the token request. On success it stores the returned
 * session and records the request user as both current and pending user. It then starts a user
 * fetch and asks for the application status, passing control to SessionCheckCallback. An error
 * status or a transport failure ends the chain by hiding the loading dialog and showing an error.
 */
package com.robinhood.android.sdk.features.login;

import android.content.Context;
import android.content.DialogInterface;

import com.baidu.fb.activity.login.LoginHelper;
import com.robinhood.android.sdk.R;
import com.robinhood.android.sdk.SessionManager;
import com.robinhood.android.sdk.models.ApiError;
import com.robinhood.android.sdk.models.EmptyModel;
import com.robinhood.android.sdk.models.user.User;
import com.robinhood.android.sdk.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class LoginCallback implements Callback<EmptyModel> {
	private LoginActivity activity;
	private User loginRequest;

	LoginCallback(LoginActivity activity, User loginRequest) {
		this.activity = activity;
		this.loginRequest = loginRequest;
	}

	@Override
	public final void onFailure(Call<EmptyModel> call, Throwable t) {
		activity.hideLoadingDialog();
		LoginHelper.showErrorDialog((Context) activity, activity.getString(R.string.hood_an_error_occurred_please_try_again_later), (DialogInterface.OnClickListener) null);
	}

	@Override
	public final void onResponse(Call<EmptyModel> call, Response<EmptyModel> response) {
		// The loading dialog stays up on success because SessionCheckCallback or a later callback
		// hides it.
		if (response.isSuccessful()) {
			SessionManager.setSession(response.body());
			// The current and pending user start out as the request user. UserInfoCallback may
			// later replace both with the record returned by the server.
			User.setCurrentUser(loginRequest);
			User.setPendingUser(loginRequest);
			User.fetchUser();
			
			Callback<Void> callback = new SessionCheckCallback(activity);
			Call<Void> getAppCall = ApiClient.getService().getApplication();
			getAppCall.enqueue(callback);	
		} else {
			activity.hideLoadingDialog();
			
			// Error statuses show the message ApiError builds from the response. Transport
			// failures use the generic string in onFailure.
			ApiError error = ApiError.fromResponse(activity, response);
			LoginHelper.showErrorDialog((Context) activity, error.getMessage(), (DialogInterface.OnClickListener) null);
		}
	}
}
