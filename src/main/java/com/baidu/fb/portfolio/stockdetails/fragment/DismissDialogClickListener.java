/*
 * Clicking the bound view only dismisses the TwoButtonDialog passed in at construction and reads
 * no other state.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

final class DismissDialogClickListener implements View.OnClickListener {
    private TwoButtonDialog dialog;

    DismissDialogClickListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
