/*
 * Opens stock detail for a tapped holding. Every row in the tab's adapter is copied, in order,
 * into an IntentListStruct, and StockDetailActivity.launchList receives the whole list and the
 * tapped index.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.FundStockInfo;

import java.util.ArrayList;
import java.util.List;

final class FundStockClickListener implements AdapterView.OnItemClickListener {

    private FundHoldingTab tab;

    FundStockClickListener(FundHoldingTab owner) {
        this.tab = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Rebuilt from the adapter on each tap, so it matches the rows currently held.
        List<IntentListStruct> intentListStructList = new ArrayList<IntentListStruct>();
        for (int index = 0; index < tab.holdingAdapter.getCount(); index++) {
            IntentListStruct struct = new IntentListStruct();
            FundStockInfo data = (FundStockInfo)tab.holdingAdapter.getItem(index);
            // uniqueCode comes from stockcode, while code comes from the separate code field.
            struct.uniqueCode = data.stockcode;
            struct.name = data.stockname;
            struct.code = data.code;
            struct.asset = data.asset;
            struct.exchange = data.exchange;
            intentListStructList.add(struct);
        }
        // the list has a header row, so item positions are shifted by one
        StockDetailActivity.launchList(tab.context, intentListStructList, position - 1);
    }
}
