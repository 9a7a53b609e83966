/*
 * Opens stock details for a tapped fund row, after recording the tap. It converts every loaded
 * fund rank into a detail entry, so the detail screen receives the whole list plus the tapped
 * position.
 */
package com.baidu.fb.market.more.derails.fund;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.FundRank;

import java.util.ArrayList;
import java.util.List;

final class FundItemClickListener implements AdapterView.OnItemClickListener {

    private MarketMoreDetailsIndexFundsActivity activity;

    FundItemClickListener(MarketMoreDetailsIndexFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MarketMoreDetailsIndexFundsActivity.recordInfoTap(activity);

        List<IntentListStruct> list = new ArrayList<>();
        for (FundRank rank : activity.rankList) {
            IntentListStruct struct = new IntentListStruct();
            // The unique code joins exchange and code, so the same code on two exchanges stays
            // distinct.
            struct.uniqueCode = rank.exchange + rank.code;
            struct.code = rank.code;
            struct.name = rank.fundname;
            struct.exchange = rank.exchange;
            struct.asset = rank.asset;
            // Net worth is scaled by 1e-10 into a float price; for example, 12345000000 becomes
            // 1.2345.
            struct.price = (float) (rank.networth*0.0000000001);
            struct.netChangeRatio = rank.ratio;
            list.add(struct);
        }
        // Position indexes the list built in rankList order, so it must match the row order the
        // list view shows.
        StockDetailActivity.launchList(activity, list, position);

    }
}
