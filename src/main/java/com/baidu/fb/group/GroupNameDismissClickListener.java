/*
 * Button handler that closes the name fragment's dialog and does nothing else.
 */
package com.baidu.fb.group;

import android.view.View;

final class GroupNameDismissClickListener implements View.OnClickListener {

    private GroupNameFragment fragment;

    GroupNameDismissClickListener(GroupNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
