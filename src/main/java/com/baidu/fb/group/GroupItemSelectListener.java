/*
 * Row tap handler that passes its fixed row position to the adapter's listener as a selection.
 */
package com.baidu.fb.group;

import android.view.View;

final class GroupItemSelectListener implements View.OnClickListener {
    private GroupEditAdapter adapter;
    private int position;

    GroupItemSelectListener(GroupEditAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onItemSelected(position);
    }
}
