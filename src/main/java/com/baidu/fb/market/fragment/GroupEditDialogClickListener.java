/*
 * Edit button of a two-button dialog: closes the dialog and then opens the group screen in edit
 * mode from the given activity.
 */
package com.baidu.fb.market.fragment;

import android.app.Activity;
import android.view.View;

import com.baidu.fb.group.GroupActivity;
import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 对话框的编辑按钮点击监听器
 */
final class GroupEditDialogClickListener implements View.OnClickListener {

    private Activity activity;

    private TwoButtonDialog dialog;

    /**
     * 对话框的编辑按钮点击监听器
     */
    GroupEditDialogClickListener(TwoButtonDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed first, so the dialog is already closed even if starting the group screen
        // fails.
        dialog.dismiss();
        GroupActivity.startGroupActivityFromContext(activity, GroupActivity.ACTION.EDIT);
    }
}
