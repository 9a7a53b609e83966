/*
 * Dialog button that dismisses its two-button dialog and then opens the group screen in edit mode,
 * using the given activity as context. The dialog is dismissed before the new screen is started.
 */
package com.baidu.fb.portfolio.stocklist.edit;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.baidu.fb.group.GroupActivity;
import com.baidu.fb.widget.TwoButtonDialog;

/** 点击前往编辑按钮所作出的响应 */
final class GroupEditClickListener implements View.OnClickListener {
    private TwoButtonDialog dialog;
    private Activity activity;

    GroupEditClickListener(TwoButtonDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        GroupActivity.startGroupActivityFromContext((Context) activity, GroupActivity.ACTION.EDIT);
    }

}
