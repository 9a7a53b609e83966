/*
 * Click listener that only dismisses the two-button dialog passed to its constructor. It touches
 * no fragment or other state.
 */
package com.baidu.fb.contrast.fragment;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 取消弹框的点击事件。
 *
 */
final class DismissDialogClickListener implements View.OnClickListener {
    private TwoButtonDialog dialog;

    /**
     * 取消弹框的监听事件
     *
     * @param twoButtonDialog 对应的对话框
     */
    DismissDialogClickListener(TwoButtonDialog twoButtonDialog) {
        dialog = twoButtonDialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
