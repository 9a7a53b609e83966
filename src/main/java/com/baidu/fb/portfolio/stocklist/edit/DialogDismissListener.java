/*
 * Click handler that only dismisses the one-button dialog passed in; the group callback uses it as
 * the OK button of the move-failed dialog.
 */
package com.baidu.fb.portfolio.stocklist.edit;

import android.view.View;

import com.baidu.fb.widget.OneButtonDialog;

/** 按钮响应类 */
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
