/*
 * Pin icon handler that sends its fixed row position to the adapter's onStick callback and logs
 * the tap with the same name in both event fields.
 */
package com.baidu.fb.group;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;

final class GroupStickClickListener implements View.OnClickListener {
    private GroupEditAdapter adapter;
    private int position;

    GroupStickClickListener(GroupEditAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onStick(position);
        LogUtil.recordUserTapEvent(adapter.context, "A_gped_stick", "A_gped_stick");
    }
}
