/*
 * Closes the TwoButtonDialog it was built with. GroupItemClickListener uses it for the cancel
 * button of the too-many-groups prompt.
 */
package com.baidu.fb.portfolio.stocklist.view;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

final class DialogDismissClickListener implements View.OnClickListener {

    private TwoButtonDialog dialog;

    DialogDismissClickListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
