/*
 * Button handler that pops the top fragment from the activity's fragment stack.
 */
package com.baidu.fb.group;

import android.view.View;

final class GroupNameSubmitListener implements View.OnClickListener {

    private GroupNameFragment fragment;

    GroupNameSubmitListener(GroupNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.activity.popFragment();
    }
}
