/*
 * Opens the stock detail pager over a whole opinion list when an opinion row is tapped. Each
 * HotSearchOpinionDetail in the list captured at bind time becomes an IntentListStruct.
 * StockDetailActivity.launchList is called with the stored index, and a tap event is logged
 * according to the opinion type.
 */
package com.baidu.fb.hot.adapter;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.HotSearchOpinionDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票概览点击跳转股票查看页面
 */
final class OpinionListClickListener implements View.OnClickListener {

    /**
     * This is the same list object the adapter read from the group, so any change to it before the
     * tap is seen here.
     */
    private List opinionList;
    /**
     * HotConceptAdapter passes the child's position here, so this holds the tapped row's index
     * inside opinionList.
     */
    private int groupPosition;
    private int childType;

    private HotConceptAdapter adapter;

    public OpinionListClickListener(HotConceptAdapter adapter, List detailLsit, int groupPosition, int childType){
        this.adapter = adapter;
        this.opinionList = detailLsit;
        this.groupPosition = groupPosition;
        this.childType = childType;
    }

    public void onClick(View v) {
        // Unchecked assignment from the raw List: an element that is not a HotSearchOpinionDetail
        // fails with ClassCastException in the loop below.
        List<HotSearchOpinionDetail> list = opinionList;

        List<IntentListStruct> intentList = new ArrayList<IntentListStruct>();
        for (HotSearchOpinionDetail data : list) {
            IntentListStruct intentStockData = new IntentListStruct();
            intentStockData.uniqueCode = data.exchange+data.stockCode;
            intentStockData.name = data.stockName;
            intentStockData.code = data.stockCode;
            // Asset is set to 0 for every entry and is not read from the detail.
            intentStockData.asset = 0;
            intentStockData.exchange = data.exchange;
            intentList.add(intentStockData);
        }

        StockDetailActivity.launchList(adapter.context, intentList ,groupPosition);

        // 热点模块 主板块行为采集
        if (childType == 2) {
            // Type 2 selects the positive opinion event, and any other type logs the negative one.
            LogUtil.recordUserTapEvent(adapter.context, "A_Smart_Events_Card_Good_S", "A_Smart_Events_Card_Good_S");
        } else {
            LogUtil.recordUserTapEvent(adapter.context, "A_Smart_Events_Card_Bad_S", "A_Smart_Events_Card_Bad_S");
        }
    }
}
