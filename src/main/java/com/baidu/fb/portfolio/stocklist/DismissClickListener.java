/*
 * Cancel handler for a two-button dialog; a click does nothing except dismiss the dialog given to
 * the constructor.
 */
package com.baidu.fb.portfolio.stocklist;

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
