/*
 * Closes the given TwoButtonDialog when the view it is attached to is clicked, and does nothing
 * else.
 */
package com.baidu.fb.setting;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

final class DialogCloseClickListener implements View.OnClickListener {
    private TwoButtonDialog dialog;

    DialogCloseClickListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
