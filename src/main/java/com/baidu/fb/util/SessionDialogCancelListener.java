/*
 * Dismisses the dialog given at construction on click; SessionExpiredDialogs uses it for the
 * cancel button of its first dialog.
 */
package com.baidu.fb.util;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

final class SessionDialogCancelListener implements View.OnClickListener {

    private TwoButtonDialog dialog;

    SessionDialogCancelListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
