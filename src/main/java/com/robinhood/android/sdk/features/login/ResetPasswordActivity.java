/*
 * Password reset screen. The user types an email, and the reset button is enabled only for text
 * that LoginHelper accepts as an email. A click sends a reset request with that email, and
 * ResetPasswordCallback handles the result. That callback hides the loading dialog shown here and,
 * on success, replaces this screen with the check-your-mail confirmation.
 */
package com.robinhood.android.sdk.features.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.fb.activity.login.LoginHelper;
import com.robinhood.android.sdk.R;
import com.robinhood.android.sdk.customviews.GreenHoodButton;
import com.robinhood.android.sdk.customviews.HoodEditText;
import com.robinhood.android.sdk.features.BaseActivity;
import com.robinhood.android.sdk.models.EmptyFinalModel;
import com.robinhood.android.sdk.models.ResetPasswordRequest;
import com.robinhood.android.sdk.network.ApiClient;
import com.robinhood.android.sdk.network.RobinhoodService;

import retrofit2.Call;

public class ResetPasswordActivity extends BaseActivity implements TextWatcher, OnClickListener {
	private HoodEditText emailField;
	private GreenHoodButton resetButton;
	
	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.resetpassword_button_reset) {
			RobinhoodService service = ApiClient.getService();
			new EmptyFinalModel();
			// The typed email is sent as the request's body.
			Call<EmptyFinalModel> call = service.requestPasswordReset(new ResetPasswordRequest(emailField.getText().toString()));
			// The dialog goes up before the call is enqueued, so the callback always has one to
			// hide.
			showLoadingDialog();
			call.enqueue(new ResetPasswordCallback(this));
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hood_activity_reset_password);

		emailField = (HoodEditText) findViewById(R.id.resetpassword_edittext_email);
		resetButton = (GreenHoodButton) findViewById(R.id.resetpassword_button_reset);

		resetButton.setOnClickListener(this);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String emailStr = emailField.getText().toString();

		// Because of the short-circuit, an empty field disables the button without calling
		// isValidEmail. The check runs only on text changes, so the button keeps its state from
		// the layout until the first edit.
		if (TextUtils.isEmpty(emailStr) || !LoginHelper.isValidEmail(emailStr)) {
			resetButton.setEnabled(false);
		} else {
			resetButton.setEnabled(true);
		}
	}

	public static Intent createIntent(Context context) {
		return new Intent(context, ResetPasswordActivity.class);
	}
}
