/*
 * Handles a tap on a fund rank row. It records the tap for the group's code, then opens the stock
 * detail for every item of the group, starting at the stored position.
 */
package com.baidu.fb.market.fragment.ui;

import android.view.View;

import com.baidu.fb.market.data.RankGroup;

final class FundRankItemClickListener implements View.OnClickListener {
    private int position;
    private FundRankAdapter adapter;
    private RankGroup group;

    FundRankItemClickListener(FundRankAdapter adapter, RankGroup group, int position) {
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
