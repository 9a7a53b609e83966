/*
 * Confirmation screen that ResetPasswordCallback opens after a reset request succeeds. It inflates
 * its layout and registers itself as the click listener of the done button.
 */
package com.robinhood.android.sdk.features.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;

import com.robinhood.android.sdk.R;
import com.robinhood.android.sdk.customviews.GreenHoodButton;
import com.robinhood.android.sdk.features.BaseActivity;

public class CheckYourMailActivity extends BaseActivity implements OnClickListener {
	private GreenHoodButton doneButton;

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hood_activity_check_your_mail);

		doneButton = (GreenHoodButton) findViewById(R.id.checkyourmail_button_done);
		doneButton.setOnClickListener(this);
	}

	/**
	 * ResetPasswordCallback finishes the reset screen right after starting this one, so back
	 * navigation from here skips the reset form.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, CheckYourMailActivity.class);
	}
}
