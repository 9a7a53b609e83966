/*
 * Click handler for a TwoButtonDialog button. It dismisses the dialog first, then starts
 * GroupActivity in EDIT mode, using the activity passed at construction as the context.
 */
package com.baidu.fb.group;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

final class EditGroupClickListener implements View.OnClickListener {
    private TwoButtonDialog dialog;
    private Activity activity;

    EditGroupClickListener(final TwoButtonDialog widget, Activity act) {
        this.dialog = widget;
        this.activity = act;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
        GroupActivity.startGroupActivityFromContext((Context) activity, GroupActivity.ACTION.EDIT);
    }
}
