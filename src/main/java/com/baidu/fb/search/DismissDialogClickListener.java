/*
 * Closes the given two-button dialog when clicked. StockSearchAdapter uses it as the cancel action
 * of the dialog shown when a group is full.
 */
package com.baidu.fb.search;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 对话框点击监听器. 目的关闭当前展示对话框
 *
 */
final class DismissDialogClickListener implements View.OnClickListener {

    /**
     * 对话框实例
     */
    private TwoButtonDialog dialog;

    /**
     * 构造对象
     * @param d 对话框实例
     */
    DismissDialogClickListener(TwoButtonDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
