/*
 * Add button handler on the edit screen. It asks the activity's group manager to commit; on false
 * it shows the too-many-groups alert, and otherwise it opens the name screen for a new group.
 */
package com.baidu.fb.group;

import android.view.View;

final class EditGroupAddClickListener implements View.OnClickListener {
    private EditGroupFragment fragment;

    EditGroupAddClickListener(EditGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!fragment.groupActivity.getGroupManager().commitGroups()) {
            EditGroupFragment.showTooManyGroupsAlert(fragment);
        } else {
            fragment.groupActivity.pushFragment(GroupNameFragment.newInstance(GroupNameFragment.ACTION.NEW));
        }
    }
}
