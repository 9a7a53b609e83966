/*
 * Handles a tap on a default rank row. It records the tap for the group's code, then opens the
 * stock detail for every item of the group, starting at the stored position.
 */
package com.baidu.fb.market.fragment.ui;

import android.view.View;

import com.baidu.fb.market.data.RankGroup;

final class RankItemClickListener2 implements View.OnClickListener {
    private int position;
    private RankAdapter adapter;
    private RankGroup group;

    RankItemClickListener2(RankAdapter adapter, RankGroup group, int position) {
        this.adapter = adapter;
        this.group = group;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.recordRankTap(group);
        adapter.openStockDetail(group.getItems(), position);
    }
}
