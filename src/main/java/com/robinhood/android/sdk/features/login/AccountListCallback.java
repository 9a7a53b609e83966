/*
 * Handles the account list requested when the application check in SessionCheckCallback did not
 * succeed. A non-empty list sends the user to the connect screen. A null or empty list continues
 * the chain through UserInfoCallback. The loading dialog stays up on that continuing path and is
 * dismissed on every other outcome.
 */
package com.robinhood.android.sdk.features.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.fb.activity.login.LoginHelper;
import com.robinhood.android.sdk.R;
import com.robinhood.android.sdk.features.ConnectRobinhoodActivity;
import com.robinhood.android.sdk.models.ApiError;
import com.robinhood.android.sdk.models.PaginatedResponse;
import com.robinhood.android.sdk.models.accountinformation.Account;
import com.robinhood.android.sdk.models.user.User;
import com.robinhood.android.sdk.network.ApiClient;
import com.robinhood.android.sdk.network.RobinhoodService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class AccountListCallback implements Callback<PaginatedResponse<Account>> {
	private LoginActivity activity;
	
	AccountListCallback(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFailure(Call<PaginatedResponse<Account>> call, Throwable t) {
		activity.hideLoadingDialog();
		LoginHelper.showErrorDialog((Context) activity, activity.getString(R.string.hood_an_error_occurred_please_try_again_later), (DialogInterface.OnClickListener) null);
	}

	@Override
	public final void onResponse(Call<PaginatedResponse<Account>> call, Response<PaginatedResponse<Account>> response) {
		if (response.isSuccessful()) {
			List<Account> accountList = response.body().getResults();
			// A missing list and an empty list are treated the same. The dialog is left showing
			// because UserInfoCallback or AccountInfoCallback will hide it when the chain ends.
			if (accountList == null || accountList.size() == 0) {
				RobinhoodService tempService = ApiClient.getService();
				Call<User> getUserCall = tempService.getUser();
				Callback<User> callback = new UserInfoCallback(this.activity);
				getUserCall.enqueue(callback);
			} else {
				activity.hideLoadingDialog();
				Intent intent = ConnectRobinhoodActivity.createIntent(activity);
				// If a connect activity is already in the task, CLEAR_TOP with SINGLE_TOP reuses
				// that instance and closes the activities above it, instead of stacking a new
				// copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				Bundle bundle = new Bundle();
				// The boolean "finish" extra is passed along to the connect activity. Unlike
				// AccountInfoCallback, this path does not call finish() on LoginActivity.
				bundle.putBoolean("finish", true);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		} else {
			activity.hideLoadingDialog();

			// Error statuses show the message that ApiError builds from the response, rather than
			// the generic text used in onFailure.
			ApiError error = ApiError.fromResponse(activity, response);
			LoginHelper.showErrorDialog((Context) activity, error.getMessage(), (DialogInterface.OnClickListener) null);
		}
	}
}
