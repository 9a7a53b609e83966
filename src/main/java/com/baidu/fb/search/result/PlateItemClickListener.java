/*
 * Opens the market detail screen for the tapped related plate, passing its type, code and name
 * from the fragment's plates list. It then records a tap event, using the same string for both
 * event arguments.
 */
package com.baidu.fb.search.result;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.market.more.derails.MarketMoreDetailsActivity;
import com.baidu.fb.search.RelativePlate;

/**
 * Stock Result Fragment中Item的点击监听
 */
final class PlateItemClickListener implements AdapterView.OnItemClickListener {

    private StockReletiveResultFragment fragment;

    PlateItemClickListener(StockReletiveResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The list position indexes plates directly, because PlateAdapter maps positions
        // one-to-one onto that list.
        RelativePlate plate = this.fragment.plates.get(pos);
        String type = plate.getType();
        MarketMoreDetailsActivity.start(this.fragment.getActivity(), type, plate.getCode(), plate.getName());
        LogUtil.recordUserTapEvent(this.fragment.getActivity(), "A_Mstk_S_res_clk_seclist_sector", "A_Mstk_S_res_clk_seclist_sector");
    }
}
