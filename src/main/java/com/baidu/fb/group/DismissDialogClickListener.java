/*
 * Click handler that closes the TwoButtonDialog it was built with when the attached view is
 * tapped, changing nothing else.
 */
package com.baidu.fb.group;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

final class DismissDialogClickListener implements View.OnClickListener {
    private TwoButtonDialog dialog;

    DismissDialogClickListener(final TwoButtonDialog widget) {
        this.dialog = widget;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
