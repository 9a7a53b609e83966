/*
 * Click handler that dismisses the TwoButtonDialog it was built with and does nothing else.
 */
package com.baidu.fb.remind.setting;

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
