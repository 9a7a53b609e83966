/*
 * OK button of the too-many-groups dialog. It dismisses the dialog first, then opens GroupActivity
 * in EDIT mode from the activity that CreateGroupClickListener passed in.
 */
package com.baidu.fb.market.more.derails;

import android.app.Activity;
import android.view.View;

import com.baidu.fb.group.GroupActivity;
import com.baidu.fb.widget.TwoButtonDialog;

final class EditGroupClickListener implements View.OnClickListener {

    private TwoButtonDialog dialog;
    private Activity activity;

    EditGroupClickListener(TwoButtonDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        GroupActivity.startGroupActivityFromContext(activity, GroupActivity.ACTION.EDIT);
    }
}
