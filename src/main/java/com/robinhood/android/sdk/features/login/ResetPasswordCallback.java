/*
 * Handles the password reset response for ResetPasswordActivity. It hides the loading dialog, then
 * either moves on to the check-your-mail screen or shows an error dialog.
 */
package com.robinhood.android.sdk.features.login;

import android.content.Context;
import android.content.DialogInterface;

import com.baidu.fb.activity.login.LoginHelper;
import com.robinhood.android.sdk.R;
import com.robinhood.android.sdk.models.ApiError;
import com.robinhood.android.sdk.models.EmptyFinalModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ResetPasswordCallback implements Callback<EmptyFinalModel> {
	private ResetPasswordActivity activity;

	ResetPasswordCallback(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(Call<EmptyFinalModel> call, Throwable t) {
		activity.hideLoadingDialog();
		LoginHelper.showErrorDialog((Context) activity, activity.getString(R.string.hood_an_error_occurred_please_try_again_later), (DialogInterface.OnClickListener) null);
	}

	@Override
	public final void onResponse(Call<EmptyFinalModel> call, Response<EmptyFinalModel> response) {
		// The dialog is hidden before the branch, so both the success and the error-status paths
		// drop it with a single call.
		activity.hideLoadingDialog();
		if (response.isSuccessful()) {
			activity.startActivity(CheckYourMailActivity.createIntent(activity));
			// Finishing the reset screen means back navigation from the confirmation skips past
			// it.
			activity.finish();
		} else {
			// Error statuses show the message ApiError builds from the response. Transport
			// failures use the generic string in onFailure.
			ApiError error = ApiError.fromResponse(activity, response);
			LoginHelper.showErrorDialog((Context) activity, error.getMessage(), (DialogInterface.OnClickListener) null);
		}
	}
}
