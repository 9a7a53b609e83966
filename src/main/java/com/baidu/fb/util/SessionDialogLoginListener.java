/*
 * Login button handler for the session-expired dialog that opens LoginActivity with the value of
 * LoginFromType.PASTIME, then dismisses the dialog.
 */
package com.baidu.fb.util;

import android.app.Activity;
import android.view.View;

import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.widget.TwoButtonDialog;

final class SessionDialogLoginListener implements View.OnClickListener {

    private Activity activity;
    private TwoButtonDialog dialog;

    SessionDialogLoginListener(Activity activity, TwoButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        LoginActivity.start(activity, LoginFromType.PASTIME.value);
        // Dismissal comes after the login start, letting the dialog's dismiss listener reset the
        // showing flag.
        dialog.dismiss();
    }
}
