/*
 * Closes the given two-button dialog when its cancel button is clicked, with no other effect; both
 * delete confirmation paths use it.
 */
package com.baidu.fb.portfolio.simulation.fragment.adapter;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

final class DialogCancelListener implements View.OnClickListener {

    private TwoButtonDialog dialog;

    DialogCancelListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
