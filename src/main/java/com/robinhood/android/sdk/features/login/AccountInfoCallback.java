/*
 * Final step of the login chain, reached after the user record has loaded. It takes the
 * personal-details response and, when the call succeeded, copies the details onto both the current
 * and the pending user. It then opens the account-information screen. A transport failure instead
 * hides the loading dialog and shows a generic error.
 */
package com.robinhood.android.sdk.features.login;

import android.content.Context;
import android.content.DialogInterface;

import com.baidu.fb.activity.login.LoginHelper;
import com.robinhood.android.sdk.R;
import com.robinhood.android.sdk.features.signup.AccountInfoActivity;
import com.robinhood.android.sdk.models.user.PersonalDetails;
import com.robinhood.android.sdk.models.user.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class AccountInfoCallback implements Callback<PersonalDetails> {
	private LoginActivity activity;
	
	AccountInfoCallback(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFailure(Call<PersonalDetails> call, Throwable t) {
		activity.hideLoadingDialog();
		LoginHelper.showErrorDialog((Context) activity, activity.getString(R.string.hood_an_error_occurred_please_try_again_later), (DialogInterface.OnClickListener) null);
	}

	@Override
	public final void onResponse(Call<PersonalDetails> call, Response<PersonalDetails> response) {
		activity.hideLoadingDialog();
		// An unsuccessful status leaves the stored details untouched but does not stop the flow.
		// Only a transport failure in onFailure keeps the user on the login screen.
		if (response.isSuccessful()) {
			User.getCurrentUser().setPersonalDetails(response.body());
			User.getPendingUser().setPersonalDetails(response.body());
		}
		User.fetchUserDetails();

		activity.startActivity(AccountInfoActivity.createIntent(activity));
		// Finishing removes LoginActivity from the back stack once the next screen has been
		// started.
		activity.finish();
	}
}
