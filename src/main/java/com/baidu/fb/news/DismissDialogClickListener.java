/*
 * Click handler that only dismisses the TwoButtonDialog passed to its constructor, so a dialog
 * button can close it.
 */
package com.baidu.fb.news;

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
