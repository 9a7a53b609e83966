/*
 * Opens the stock detail screen for a tapped history row. It turns the whole group list into
 * IntentListStruct entries, so the detail screen can page through every stock in that group,
 * starting at the tapped position.
 */
package com.baidu.fb.hot.adapter;

import android.view.View;

import com.baidu.fb.hot.data.HotSearchItem;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票行情点击跳转处理监听类.
 */
final class HistoryStockListClickListener implements View.OnClickListener {

    /**
     * HotSearchHistoryAdapter.
     */
    private HotSearchHistoryAdapter owner;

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
     * @param data          数据对象
     * @param currentStocks 历史item的引用数据
     * @param position      当前点击的下标
     *
     */
    HistoryStockListClickListener(HotSearchHistoryAdapter data, List currentStocks, int position) {
        this.owner = data;
        this.stocks = currentStocks;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // 行情数据
        List<IntentListStruct> currentStructs = new ArrayList<IntentListStruct>();
        // The raw list is cast on each element, so every entry must be a HotSearchItem or
        // iteration throws ClassCastException.
        for (HotSearchItem item : (List<HotSearchItem>) stocks) {
            IntentListStruct curruntItem = new IntentListStruct();
            curruntItem.uniqueCode = item.summary + item.industry;
            curruntItem.name = item.name;
            curruntItem.code = item.industry;
            // Asset is always 0 here; the exchange and code come from the item's summary and
            // industry fields.
            curruntItem.asset = 0;
            curruntItem.exchange = item.summary;
            currentStructs.add(curruntItem);
        }
        // Entries are added in list order, so position still points at the tapped stock, for
        // example index 2 for the third row.
        StockDetailActivity.launchList(owner.context, currentStructs, position);
    }
}
