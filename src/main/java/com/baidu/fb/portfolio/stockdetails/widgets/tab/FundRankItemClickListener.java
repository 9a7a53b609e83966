/*
 * Handles a tap on a fund rank row. It logs the tap, turns each entry of the tab's fundRanks into
 * an IntentListStruct in list order, and opens StockDetailActivity with the whole list and the
 * index of the tapped fund.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.FundRank;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表项的点击事件,跳转到详情界面
 *
 */
final class FundRankItemClickListener implements AdapterView.OnItemClickListener {
    private FundRankTab tab;

    FundRankItemClickListener(final FundRankTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent,
                                  final View view, final int position, final long id) {

        LogUtil.recordUserTapEvent(tab.context, "A_Stock_Detail_FundTab_Item",
                "A_Stock_Detail_FundTab_Item");

        List<IntentListStruct> structs = new ArrayList<>();

        for (FundRank rank : tab.fundRanks) {
            IntentListStruct ils = new IntentListStruct();

            // The exchange and code are joined with no separator, so exchange "sz" and code
            // "159915" give "sz159915".
            ils.uniqueCode = rank.exchange + rank.code;
            ils.name = rank.fundname;
            ils.code = rank.code;
            ils.asset = rank.asset;
            ils.exchange = rank.exchange;
            //净值按10^10倍传输，这里缩小还原
            ils.price = (float) ((rank.networth) * 0.0000000001);
            ils.netChangeRatio = rank.ratio;

            structs.add(ils);
        }

        // The list has FundRankTab's header at position 0, so subtracting one gives the fundRanks
        // index; the first fund row, at position 1, maps to 0.
        StockDetailActivity.launchList(tab.context, structs, position - 1);
    }
}
