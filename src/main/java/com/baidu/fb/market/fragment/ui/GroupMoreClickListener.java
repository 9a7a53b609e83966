/*
 * Forwards a tap on a group header's more button to the adapter's openGroup for the group captured
 * at bind time, so a subclass override chooses the screen.
 */
package com.baidu.fb.market.fragment.ui;

import android.view.View;

import com.baidu.fb.market.data.RankGroup;

final class GroupMoreClickListener implements View.OnClickListener {
    private RankAdapter adapter;
    private RankGroup group;

    GroupMoreClickListener(RankAdapter adapter, RankGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public final void onClick(View v) {
        adapter.openGroup(group);
    }

}
