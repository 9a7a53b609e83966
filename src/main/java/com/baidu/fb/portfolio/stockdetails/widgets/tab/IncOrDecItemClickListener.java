/*
 * Handles a tap on a rise or fall ranking row. It copies each Rank in the tab adapter's stocks
 * into an IntentListStruct, in list order, and opens StockDetailActivity with the whole list and a
 * start index taken from the tapped position.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.RankList;

import java.util.ArrayList;
import java.util.List;

/**
 * 涨跌榜列表项的点击事件，跳转到个股详情
 *
 */
final class IncOrDecItemClickListener implements AdapterView.OnItemClickListener {
    private IncOrDecTab tab;

    IncOrDecItemClickListener(final IncOrDecTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent,
                                  final View view, final int position, final long id) {
        List<IntentListStruct> structs = new ArrayList<>();

        for (RankList.Rank rank : tab.adapter.stocks) {
            IntentListStruct ils = new IntentListStruct();

            // The exchange and stock code are joined with no separator to form the unique code.
            ils.uniqueCode = rank.stockBasic.exchange + rank.stockBasic.stockCode;
            ils.name = rank.stockBasic.stockName;
            ils.code = rank.stockBasic.stockCode;
            ils.asset = rank.stockBasic.asset;
            ils.exchange = rank.stockBasic.exchange;
            // Price and change values are copied as received, with no scaling.
            ils.price = rank.price;
            ils.netChange = rank.netChange;
            ils.netChangeRatio = rank.netChangeRatio;

            structs.add(ils);
        }

        // The tapped position is reduced by one before use as the start index, so the row at
        // position 1 opens the first stock in the list.
        StockDetailActivity.launchList(tab.context, structs, position - 1);
    }
}
