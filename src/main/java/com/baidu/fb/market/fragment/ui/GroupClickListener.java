/*
 * Opens the stock detail list for a tapped A+H row, then records the tap with the group code.
 */
package com.baidu.fb.market.fragment.ui;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.market.data.RankGroup;
import com.baidu.fb.market.data.StockInfo2;

import java.util.List;

final class GroupClickListener implements View.OnClickListener {

    private MarketAhAdapter adapter;

    private RankGroup group;

    private int position;

    GroupClickListener(MarketAhAdapter adapter, RankGroup group, int position) {
        this.adapter = adapter;
        this.group = group;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Entry 0 of the details is the header bar row, so it is dropped and the index shifted by
        // one: child 3 becomes index 2 of the sublist, which is details entry 3.
        List<StockInfo2> list = group.getDetails().subList(1, group.getDetails().size());
        adapter.openStockDetails(list, position - 1);
        LoginHelper.recordRankingTap(adapter.context, group.getCode());
    }
}
