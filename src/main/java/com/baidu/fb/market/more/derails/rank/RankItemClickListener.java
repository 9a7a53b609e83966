/*
 * Opens the detail page for a tapped rank row, after counting the click. It copies every loaded
 * entry of the activity's rankList into a list of intent structs and passes the tapped position as
 * the starting index. The detail page therefore receives the whole ranking, not just the one row.
 */
package com.baidu.fb.market.more.derails.rank;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.RankList;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: RankItemClickListener
 * Function: 列表项点击事件监听器，跳转到对应的股票详情或基金详情页面
 */
final class RankItemClickListener implements AdapterView.OnItemClickListener {

    private MarketMoreDetailsRankActivity activity;

    RankItemClickListener(MarketMoreDetailsRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击计数
        MarketMoreDetailsRankActivity.recordStockClickEvent(activity);
        // 构建跳转Intent
        List<IntentListStruct> intentStructList = new ArrayList<IntentListStruct>();
        // Builds one entry per row so the detail page can page through the whole ranking, and the
        // clicked row is selected by position.
        for (RankList.Rank item : activity.rankList) {
            IntentListStruct intentStruct = new IntentListStruct();
            // The unique code joins exchange and stock code with no separator: exchange "x" and
            // code "123" give "x123".
            intentStruct.uniqueCode = item.stockBasic.exchange + item.stockBasic.stockCode; // uniqueCode复合
            intentStruct.code = item.stockBasic.stockCode;
            intentStruct.name = item.stockBasic.stockName;
            intentStruct.exchange = item.stockBasic.exchange;
            intentStruct.asset = item.stockBasic.asset;
            intentStruct.price = item.price;
            intentStruct.netChange = item.netChange;
            intentStruct.netChangeRatio = item.netChangeRatio;
            intentStructList.add(intentStruct);
        }
        // 进入指定股票详情页
        StockDetailActivity.launchList(activity, intentStructList, position);
    }

}
