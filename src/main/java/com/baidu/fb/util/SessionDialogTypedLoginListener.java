/*
 * Login button handler for the typed session-expired dialog that starts LoginActivity for a result
 * with a fixed login type and the caller's from-type, then dismisses the dialog.
 */
package com.baidu.fb.util;

import android.app.Activity;
import android.view.View;

import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.widget.TwoButtonDialog;

final class SessionDialogTypedLoginListener implements View.OnClickListener {

    private Activity activity;
    private TwoButtonDialog dialog;
    private int fromType;
    private int loginType;

    SessionDialogTypedLoginListener(Activity aty, int type, TwoButtonDialog d) {
        this.activity = aty;
        // loginType is always 11; only fromType comes from the caller.
        this.loginType = 11;
        this.fromType = type;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        LoginActivity.startForResult(activity, loginType, fromType);
        dialog.dismiss();
    }
}
