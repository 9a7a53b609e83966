/*
 * Routes both buttons of the cancel dialog. Cancel calls entrustOrder.execute() with no item, and
 * Confirm calls executeWith on the dialog's entrustItem. Either way the dialog is dismissed, and
 * any other view id is ignored.
 */
package com.baidu.fb.trade.view;

import android.view.View;

import com.baidu.fb.R;

final class CancelDialogClickListener implements View.OnClickListener {
    private CancelEntrustDialog dialog;

    CancelDialogClickListener(CancelEntrustDialog d) {
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.Cancel) {
            dialog.entrustOrder.execute();
            dialog.dismiss();
        } else if (v.getId() == R.id.Confirm) {
            dialog.entrustOrder.executeWith(dialog.entrustItem);
            dialog.dismiss();
        }
    }
}
