/*
 * Second step of the login chain, reacting to the application request made by LoginCallback. A
 * successful status sends the user straight to the connect screen. Any other status is not shown
 * as an error but falls back to fetching the accounts through AccountListCallback. Only a
 * transport failure ends the chain here with an error dialog.
 */
package com.robinhood.android.sdk.features.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.fb.activity.login.LoginHelper;
import com.robinhood.android.sdk.R;
import com.robinhood.android.sdk.features.ConnectRobinhoodActivity;
import com.robinhood.android.sdk.models.PaginatedResponse;
import com.robinhood.android.sdk.models.accountinformation.Account;
import com.robinhood.android.sdk.network.ApiClient;
import com.robinhood.android.sdk.network.RobinhoodService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class SessionCheckCallback implements Callback<Void> {
	private LoginActivity activity;
	
	SessionCheckCallback(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFailure(Call<Void> call, Throwable t) {
		activity.hideLoadingDialog();
		LoginHelper.showErrorDialog((Context) activity, activity.getString(R.string.hood_an_error_occurred_please_try_again_later), (DialogInterface.OnClickListener) null);
	}

	@Override
	public final void onResponse(Call<Void> call, Response<Void> response) {
		if (response.isSuccessful()) {
			activity.hideLoadingDialog();
			Intent intent = ConnectRobinhoodActivity.createIntent(activity);
			// These are the same flags and "finish" extra as in AccountListCallback, so both
			// routes into the connect screen behave alike.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Bundle bundle = new Bundle();
			bundle.putBoolean("finish", true);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else {
			// The loading dialog stays showing here because the account request continues the
			// chain, and a later callback hides it.
			RobinhoodService tempService = ApiClient.getService();
			Call<PaginatedResponse<Account>> getAccountsCall = tempService.getAccounts(null);
			Callback<PaginatedResponse<Account>> callback = new AccountListCallback(this.activity);
			getAccountsCall.enqueue(callback);
		}
	}
}
