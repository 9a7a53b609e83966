/*
 * Opens the stock detail page for a concept's leading stock when its area is tapped, using the
 * brief captured at bind time, then records a tap event through LogUtil.
 */
package com.baidu.fb.hot.adapter;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.ConceptBriefInfo;

/**
 * 领涨股点击跳转股票详情页
 */
final class ConceptClickListener implements View.OnClickListener {
    ConceptBriefInfo conceptInfo;
    private HotConceptAdapter adapter;

    public ConceptClickListener(HotConceptAdapter adapter, ConceptBriefInfo conceptInfo){
        this.adapter = adapter;
        this.conceptInfo = conceptInfo;
    }

    public void onClick(View v) {
        IntentListStruct intentStockData = new IntentListStruct();
        // The unique code is the exchange and the stock code joined with nothing between them, so
        // exchange "X" and code "123" give "X123". conceptInfo must be non-null by this point.
        intentStockData.uniqueCode = conceptInfo.exchange+conceptInfo.stockCode;
        intentStockData.name = conceptInfo.stockName;
        intentStockData.code = conceptInfo.stockCode;
        intentStockData.exchange = conceptInfo.exchange;
        // Only this single stock is passed, unlike the list launches used for announcement and
        // opinion rows.
        StockDetailActivity.launch(adapter.context, intentStockData);
        // 热点模块 主板块行为采集
        LogUtil.recordUserTapEvent(adapter.context, "A_Smart_Events_Card_Hots_S", "A_Smart_Events_Card_Hots_S");
    }
}
