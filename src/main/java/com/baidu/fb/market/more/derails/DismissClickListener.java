/*
 * Cancel button of the too-many-groups dialog built by CreateGroupClickListener; it only dismisses
 * that dialog.
 */
package com.baidu.fb.market.more.derails;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

final class DismissClickListener implements View.OnClickListener {

    private TwoButtonDialog dialog;

    DismissClickListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
