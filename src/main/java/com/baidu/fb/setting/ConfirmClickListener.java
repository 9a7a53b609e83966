package com.baidu.fb.setting;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

/**
 * Confirm button of the logout dialog. The user is logged out before the dialog is dismissed.
 */
final class ConfirmClickListener implements View.OnClickListener {
    private SettingFragment fragment;
    private TwoButtonDialog dialog;

    ConfirmClickListener(SettingFragment fragment, TwoButtonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        SettingFragment.onLogoutConfirmed(fragment);
        dialog.dismiss();
    }
}
