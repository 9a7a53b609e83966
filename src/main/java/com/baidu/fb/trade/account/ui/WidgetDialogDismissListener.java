package com.baidu.fb.trade.account.ui;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

/**
 * Closes the given two-button dialog.
 */
final class WidgetDialogDismissListener implements View.OnClickListener {
    private TwoButtonDialog dialog;

    WidgetDialogDismissListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
