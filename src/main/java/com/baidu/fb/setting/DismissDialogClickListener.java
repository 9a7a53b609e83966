/*
 * Click handler whose only effect is to dismiss the TwoButtonDialog it was built with, whatever
 * view was clicked.
 */
package com.baidu.fb.setting;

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
