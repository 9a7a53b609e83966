/*
 * Button handler that closes the one-button dialog it was given at construction.
 */
package com.baidu.fb.group;

import android.view.View;

import com.baidu.fb.widget.OneButtonDialog;

final class DialogDismissListener implements View.OnClickListener {
    private OneButtonDialog dialog;

    DialogDismissListener(OneButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
