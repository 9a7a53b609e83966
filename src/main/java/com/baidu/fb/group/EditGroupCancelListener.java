/*
 * Cancel button handler on the edit screen that hands the tap to the activity's back handling.
 */
package com.baidu.fb.group;

import android.view.View;

final class EditGroupCancelListener implements View.OnClickListener {
    private EditGroupFragment fragment;

    EditGroupCancelListener(EditGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.groupActivity.handleBack();
    }
}
