/*
 * Dialog button handler that starts LoginActivity with the activity's context and the PASTIME
 * origin value, then dismisses the TwoButtonDialog once the login screen has been started.
 */
package com.baidu.fb.remind.setting;

import android.view.View;

import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.widget.TwoButtonDialog;

final class LoginClickListener implements View.OnClickListener {

    private RemindSettingActivity activity;
    private TwoButtonDialog dialog;

    LoginClickListener(RemindSettingActivity activity, TwoButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        LoginActivity.start(activity.context, LoginFromType.PASTIME.value);
        dialog.dismiss();
    }

}
