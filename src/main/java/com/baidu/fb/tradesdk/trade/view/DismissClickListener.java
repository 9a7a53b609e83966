/*
 * Click listener that dismisses the AnnounceDialog it was built with, whatever view was clicked.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.view.View;

/**
 * 点击时关闭对话框
 */
final class DismissClickListener implements View.OnClickListener {

    private AnnounceDialog dialog;

    DismissClickListener(AnnounceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
