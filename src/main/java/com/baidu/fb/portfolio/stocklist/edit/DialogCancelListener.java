/*
 * Click handler that only dismisses the two-button dialog passed to its constructor and does
 * nothing else.
 */
package com.baidu.fb.portfolio.stocklist.edit;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

/** 按钮响应类 */
final class DialogCancelListener implements View.OnClickListener {
    private TwoButtonDialog dialog;

    DialogCancelListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
