/*
 * Dismisses the two-button dialog, then starts the login screen for a result from the gesture
 * fragment's activity, using request code 2222 and the trade source type; the activity's result
 * handler must check 2222 to receive that result.
 */
package com.baidu.fb.trade.account.ui;

import android.view.View;

import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.widget.TwoButtonDialog;

final class LoginRedirectClickListener implements View.OnClickListener {
    private GestureLockFragment fragment;
    private TwoButtonDialog dialog;

    LoginRedirectClickListener(GestureLockFragment fragment, TwoButtonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        LoginActivity.startForResult(fragment.activity, 2222, LoginFromType.TRADE.value);
    }
}
