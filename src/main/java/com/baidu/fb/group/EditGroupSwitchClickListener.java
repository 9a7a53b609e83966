/*
 * Select-all toggle on the edit screen. It checks every group, or clears them all when all are
 * already checked, and then refreshes the bottom bar.
 */
package com.baidu.fb.group;

import android.view.View;

final class EditGroupSwitchClickListener implements View.OnClickListener {
    private EditGroupFragment fragment;

    EditGroupSwitchClickListener(EditGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!fragment.groupManager.isEmpty()) {
            fragment.groupManager.selectAll(!fragment.groupManager.isAllChecked());
        }
        // Runs even when the list is empty, so the bar always matches the current state.
        fragment.updateBottomBar();
    }
}
