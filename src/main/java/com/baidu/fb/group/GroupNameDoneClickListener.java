/*
 * Done button handler that runs the name fragment's submit, the same path the keyboard's done
 * action takes.
 */
package com.baidu.fb.group;

import android.view.View;

final class GroupNameDoneClickListener implements View.OnClickListener {

    private GroupNameFragment fragment;

    GroupNameDoneClickListener(GroupNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.submit();
    }
}
