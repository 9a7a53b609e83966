/*
 * Handles a tap on an index or bear-market opinion row in the history list. It logs an event
 * chosen by the row type, converts the whole group into IntentListStruct entries and opens the
 * stock detail screen at the tapped position. The type only selects which event is logged; the
 * detail data is built the same way for every type.
 */
package com.baidu.fb.hot.adapter;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.data.HotSearchItem;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录的大盘和空头形势股票行情点击跳转处理监听类.
 */
final class HistoryTypedStockListClickListener implements View.OnClickListener {

    /**
     * HotSearchHistoryAdapter.
     */
    private HotSearchHistoryAdapter owner;

    /**
     * type
     */
    private int type;

    /**
     * 当前所选择的item
     */
    private List stocks;

    /**
     * 当前的位置
     */
    private int position;

    /**
     * 构造函数
     *
     * @param adapter       数据对象
     * @param type          当前的类型
     * @param currentStocks 历史item的引用数据
     * @param position      当前点击的下标
     *
     */
    HistoryTypedStockListClickListener(HotSearchHistoryAdapter adapter, int type, List currentStocks, int position) {
        this.owner = adapter;
        this.type = type;
        this.stocks = currentStocks;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // 操作采集
        if (type == 2) {
            // Type 2 logs the bad-history stock event; any other type, including 1, logs the good
            // one.
            LogUtil.recordUserTapEvent(owner.context, "A_Smart_Bad_Hist_Stk",
                    "A_Smart_Bad_Hist_Stk");
        } else {
            LogUtil.recordUserTapEvent(owner.context, "A_Smart_Good_Hist_Stk",
                    "A_Smart_Good_Hist_Stk");
        }

        // 行情数据
        List<IntentListStruct> currentStructs = new ArrayList<IntentListStruct>();
        // Each element is cast to HotSearchItem, so a list holding anything else throws
        // ClassCastException here.
        for (HotSearchItem item : (List<HotSearchItem>) stocks) {
            IntentListStruct curruntItem = new IntentListStruct();
            curruntItem.uniqueCode = item.summary + item.industry;
            curruntItem.name = item.name;
            curruntItem.code = item.industry;
            // Asset is fixed at 0, and the exchange is the item's summary, the same value that
            // starts the uniqueCode.
            curruntItem.asset = 0;
            curruntItem.exchange = item.summary;
            currentStructs.add(curruntItem);
        }
        // The built list keeps the source order, so position picks the tapped row, for example 0
        // opens the first stock in the group.
        StockDetailActivity.launchList(owner.context, currentStructs, position);
    }
}
