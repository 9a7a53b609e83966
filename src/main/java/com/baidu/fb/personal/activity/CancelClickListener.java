/*
 * Closes the delete-confirmation dialog it was built with when cancel is pressed; nothing is
 * removed or deselected.
 */
package com.baidu.fb.personal.activity;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 确认删除收藏大盘对话框取消按钮监听器实现类
 */
final class CancelClickListener implements View.OnClickListener {
    private TwoButtonDialog dialog;

    CancelClickListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
