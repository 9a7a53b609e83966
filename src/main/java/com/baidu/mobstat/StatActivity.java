/*
 * Activity base that, after the platform's own onPause and onResume, passes a tag and message to
 * au.a and reports this activity to StatService.
 */
package com.baidu.mobstat;

import android.app.Activity;

public class StatActivity extends Activity {

	@Override
	public void onPause() {
		super.onPause();
		au.a("sdkstat", "StatActivity.OnPause()");
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		au.a("sdkstat", "StatActivity.OnResume()");
		StatService.onResume(this);
	}
}
