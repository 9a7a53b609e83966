/*
 * Click handler that closes the dialog given at construction. It ignores the clicked view and does
 * nothing else.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

final class DismissDialogClickListener implements View.OnClickListener {

    private TwoButtonDialog dialog;

    DismissDialogClickListener(TwoButtonDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
