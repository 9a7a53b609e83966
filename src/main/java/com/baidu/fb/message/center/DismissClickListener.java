/*
 * Click listener that only dismisses the two-button dialog given at construction, whichever view
 * was clicked.
 */
package com.baidu.fb.message.center;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 取消按钮事件监听器
 */
final class DismissClickListener implements View.OnClickListener {
    private TwoButtonDialog dialog;

    DismissClickListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
