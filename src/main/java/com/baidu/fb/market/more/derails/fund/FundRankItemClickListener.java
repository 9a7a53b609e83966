/*
 * On a row tap, records the tap and converts every FundRank in the activity's fundRanks list into
 * an IntentListStruct, keeping their order. It then opens the stock detail screen with the whole
 * list and the tapped position, so that entry is shown first.
 */
package com.baidu.fb.market.more.derails.fund;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.FundRank;

import java.util.ArrayList;
import java.util.List;

final class FundRankItemClickListener implements AdapterView.OnItemClickListener {
    private MarketMoreDetailsFundRankActivity activity;

    FundRankItemClickListener(MarketMoreDetailsFundRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        MarketMoreDetailsFundRankActivity.recordInfoTap(activity);
        List<IntentListStruct> intentLists = new ArrayList<IntentListStruct>();
        // The full list is copied, not just the tapped item; the position is passed on unchanged
        // as the index into this list.
        for (FundRank item : activity.fundRanks) {
            IntentListStruct fund = new IntentListStruct();
            // uniqueCode is the plain concatenation of exchange and code, so exchange "ab" with
            // code "123" gives "ab123".
            fund.uniqueCode = item.exchange + item.code;
            fund.code = item.code;
            fund.name = item.fundname;
            fund.exchange = item.exchange;
            fund.asset = item.asset;
            // The price is networth multiplied by the fixed factor shown and then cast to float.
            // The change ratio comes from ratio, not ratioD.
            fund.price = (float) (item.networth * 0.0000000001);
            fund.netChangeRatio = item.ratio;
            intentLists.add(fund);
        }
        StockDetailActivity.launchList(activity, intentLists, position);
    }
}
