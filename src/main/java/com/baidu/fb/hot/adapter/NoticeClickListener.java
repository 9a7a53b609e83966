/*
 * Opens the stock detail pager for an announcement row. On a tap it turns every announcement in
 * the tapped group into an IntentListStruct, not just the tapped one. It then calls
 * StockDetailActivity.launchList with the tapped child's index and records a tap event.
 */
package com.baidu.fb.hot.adapter;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.AnnounceList;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票概览点击跳转股票查看页面
 */
final class NoticeClickListener implements View.OnClickListener {

    /**
     * Positions are stored instead of the announcement itself, so the list is looked up from
     * adapter.groups at tap time.
     */
    private int groupPosition;
    private int childPosition;
    private HotConceptAdapter adapter;
    
    public NoticeClickListener(HotConceptAdapter adapter, int groupPosition, int childPosition){
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }
    
    public void onClick(View v) {
        // The group at groupPosition must still exist and carry a non-null announce section when
        // the tap happens.
        List<AnnounceList> list = adapter.groups.get(groupPosition).announce.announceList;

        List<IntentListStruct> intentList = new ArrayList<IntentListStruct>();
        for (AnnounceList data : list) {
            IntentListStruct intentStockData = new IntentListStruct();
            intentStockData.uniqueCode = data.exchange+data.stockCode;
            intentStockData.name = data.stockName;
            intentStockData.code = data.stockCode;
            intentStockData.asset = data.asset;
            intentStockData.exchange = data.exchange;
            intentList.add(intentStockData);
        }

        // childPosition indexes intentList, which follows the announcement list order one to one,
        // so the tapped stock sits at that index.
        StockDetailActivity.launchList(adapter.context, intentList ,childPosition);

        // 热点模块 主板块行为采集
        LogUtil.recordUserTapEvent(adapter.context, "A_Smart_Events_Card_Notices_S", "A_Smart_Events_Card_Notices_S");
    }
}
