/*
 * Click handler that closes the two-button dialog handed to its constructor whenever the bound
 * view is tapped.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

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
