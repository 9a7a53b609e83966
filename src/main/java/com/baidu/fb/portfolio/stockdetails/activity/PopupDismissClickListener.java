/*
 * Click handler that closes the one-button dialog given at construction; the tapped view itself is
 * ignored.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

import com.baidu.fb.widget.OneButtonDialog;

final class PopupDismissClickListener implements View.OnClickListener {
    private OneButtonDialog dialog;

    PopupDismissClickListener(OneButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
