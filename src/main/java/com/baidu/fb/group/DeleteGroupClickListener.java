/*
 * Delete button handler for the group edit screen. When at least one group is checked, it reuses
 * the fragment's dialog as a delete confirmation whose buttons go to the cancel and confirm
 * listeners.
 */
package com.baidu.fb.group;

import android.view.View;

import com.baidu.fb.R;

final class DeleteGroupClickListener implements View.OnClickListener {

    /**
     * Both child listeners read this to reach the fragment's group manager and dialog.
     */
    final EditGroupFragment fragment;

    DeleteGroupClickListener(EditGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // With nothing checked, the tap does nothing and no dialog appears.
        if (fragment.groupManager.hasChecked()) {
            fragment.loadingDialog
                    .setTitleText(fragment.getString(R.string.group_del_confirm))
                    .setCancelButton(fragment.getString(R.string.btn_cancel),
                            new DeleteCancelListener(this))
                    .setOkButton(fragment.getString(R.string.btn_delete),
                            new DeleteConfirmListener(this));
            fragment.loadingDialog.show();
        }
    }
}
