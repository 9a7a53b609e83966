/*
 * Click handler that only dismisses the TwoButtonDialog passed to its constructor; it keeps no
 * other state and does nothing else on click.
 */
package com.baidu.fb.search.fragment;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 清除搜索记录时出现的dialog 取消按钮
 * 
 */
final class DismissDialogClickListener implements View.OnClickListener {
    private TwoButtonDialog dialog;

    DismissDialogClickListener(final TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
