/*
 * Dialog button handler that closes the dialog and then opens the group screen in edit mode from
 * the stored activity.
 */
package com.baidu.fb.market.fragment;

import android.app.Activity;
import android.view.View;

import com.baidu.fb.group.GroupActivity;
import com.baidu.fb.widget.TwoButtonDialog;

final class GroupEditClickListener implements View.OnClickListener {

    private TwoButtonDialog dialog;

    private Activity activity;

    GroupEditClickListener(TwoButtonDialog dialog, Activity activity){
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the group screen is started, so the dialog does not stay
        // open behind the new screen.
        dialog.dismiss();
        GroupActivity.startGroupActivityFromContext(activity, GroupActivity.ACTION.EDIT);
    }
}
