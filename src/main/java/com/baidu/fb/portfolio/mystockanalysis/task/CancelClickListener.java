/*
 * Click handler that only dismisses the two-button dialog it was built with.
 */
package com.baidu.fb.portfolio.mystockanalysis.task;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

final class CancelClickListener implements View.OnClickListener {

    private TwoButtonDialog dialog;

    CancelClickListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
