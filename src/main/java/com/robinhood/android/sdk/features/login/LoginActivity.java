/*
 * Login screen that collects a username and password, checks the fields as the user types and
 * leaves them, and starts the asynchronous login chain. The login button clears the old session,
 * requests a token and hands control to LoginCallback. From there the chain continues through
 * SessionCheckCallback and, as needed, AccountListCallback, UserInfoCallback and
 * AccountInfoCallback. The loading dialog opened here is hidden by whichever callback ends the
 * chain. The forgot button opens ResetPasswordActivity instead.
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
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

import com.robinhood.android.sdk.R;
import com.robinhood.android.sdk.SessionManager;
import com.robinhood.android.sdk.customviews.GreenHoodButton;
import com.robinhood.android.sdk.customviews.HoodEditText;
import com.robinhood.android.sdk.features.BaseActivity;
import com.robinhood.android.sdk.models.EmptyModel;
import com.robinhood.android.sdk.models.user.User;
import com.robinhood.android.sdk.network.ApiClient;
import com.robinhood.android.sdk.network.RobinhoodService;

import retrofit2.Call;

public class LoginActivity extends BaseActivity implements TextWatcher, OnClickListener, OnFocusChangeListener {
	private HoodEditText usernameField;
	private HoodEditText passwordField;
	private GreenHoodButton forgotPasswordButton;
	private GreenHoodButton loginButton;
	
	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.login_button_login) {
			// Only the username goes into the request user; the password is kept in no slot. This
			// object is later stored as the current and pending user.
			User loginRequest = new User.UserBuilder().setUsername(usernameField.getText().toString()).build();
			RobinhoodService service = ApiClient.getService();
			// Any earlier session and cached API client are cleared before the new token request
			// is sent.
			SessionManager.clearSession();
			ApiClient.clearClient();
			Call<EmptyModel> call = service.requestToken();
			// The dialog goes up before enqueueing, so it is already showing when any callback in
			// the chain calls hideLoadingDialog().
			showLoadingDialog();
			call.enqueue(new LoginCallback(this, loginRequest));
		} else if (id == R.id.login_button_forgot) {
			startActivity(ResetPasswordActivity.createIntent(this));
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.hood_activity_login);
		
		usernameField = (HoodEditText) findViewById(R.id.login_edittext_username);
		passwordField = (HoodEditText) findViewById(R.id.login_edittext_password);
		forgotPasswordButton = (GreenHoodButton) findViewById(R.id.login_button_forgot);
		loginButton = (GreenHoodButton) findViewById(R.id.login_button_login);
		
		usernameField.setOnFocusChangeListener(this);
		passwordField.setOnFocusChangeListener(this);
		
		usernameField.addTextChangedListener(this);
		passwordField.addTextChangedListener(this);
		
		forgotPasswordButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Validation runs only when a field loses focus, so errors appear after the user leaves a
		// field rather than on every keystroke.
		if (!hasFocus) {
			String errorText = null;
			int id = v.getId();
			String text = ((EditText) v).getText().toString();
			if (id == R.id.login_edittext_username) {
				if (TextUtils.isEmpty(text)) {
					errorText = getString(R.string.hood_please_enter_thirty_characters);
				}
			} else if (id == R.id.login_edittext_password) {
				if (TextUtils.isEmpty(text)) {
					errorText = getString(R.string.hood_cannot_be_empty);
				} else if (text.length() < 10) {
					errorText = getString(R.string.hood_password_should_be_at_least_10_characters);
				}
			}
			// Setting an error skips the refresh here. The next text change or resume disables the
			// button, because updateLoginButton() checks getError().
			if (errorText != null) {
				((EditText)v).setError(errorText);
			} else {
				updateLoginButton();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateLoginButton();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateLoginButton();
	}
	
	/**
	 * Enables the login button only when both fields are non-empty and neither carries an error.
	 * It runs on every text change, on resume, and after a field passes its focus-loss check.
	 */
	private void updateLoginButton() {
		String usernameStr = usernameField.getText().toString();
		String passwordStr = passwordField.getText().toString();

		if (TextUtils.isEmpty(usernameStr) || TextUtils.isEmpty(passwordStr) || usernameField.getError() != null || passwordField.getError() != null) {
			loginButton.setEnabled(false);
		} else {
			loginButton.setEnabled(true);
		}
	}
	public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }
}
