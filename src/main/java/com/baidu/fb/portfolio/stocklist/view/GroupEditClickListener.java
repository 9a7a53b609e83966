/*
 * Handles the OK button of the too-many-groups prompt: it closes the dialog, then opens
 * GroupActivity in edit mode.
 */
package com.baidu.fb.portfolio.stocklist.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.baidu.fb.group.GroupActivity;
import com.baidu.fb.widget.TwoButtonDialog;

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
        GroupActivity.startGroupActivityFromContext((Context) activity,
                GroupActivity.ACTION.EDIT);
    }
}
