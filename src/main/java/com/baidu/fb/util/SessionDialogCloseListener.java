/*
 * Dismisses the dialog given at construction on click; SessionExpiredDialogs uses it for the
 * cancel button of the typed dialog.
 */
package com.baidu.fb.util;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

final class SessionDialogCloseListener implements View.OnClickListener {

    private TwoButtonDialog dialog;

    SessionDialogCloseListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
