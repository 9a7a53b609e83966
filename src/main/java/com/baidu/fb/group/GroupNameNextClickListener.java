/*
 * Dialog button handler on the name screen. It closes the dialog, then pushes a new edit screen
 * onto the activity.
 */
package com.baidu.fb.group;

import android.view.View;

final class GroupNameNextClickListener implements View.OnClickListener {

    private GroupNameFragment fragment;

    GroupNameNextClickListener(GroupNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dialog.dismiss();
        fragment.activity.pushFragment(new EditGroupFragment());
    }
}
