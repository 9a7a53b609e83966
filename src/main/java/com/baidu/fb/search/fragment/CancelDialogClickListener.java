/*
 * Click handler that dismisses the TwoButtonDialog it was built with;
 * StockClearHistoryClickListener uses it as the dialog's cancel button.
 */
package com.baidu.fb.search.fragment;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 清除搜索记录时出现的dialog 取消按钮
 * 
 */
final class CancelDialogClickListener implements View.OnClickListener {
    private TwoButtonDialog dialog;

    CancelDialogClickListener(final TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
    }
}
