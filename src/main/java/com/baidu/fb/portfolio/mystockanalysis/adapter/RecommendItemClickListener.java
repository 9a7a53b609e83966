/*
 * Item click handler for a recommendation card's list. The clicked position picks an entry from
 * that card's getRecommendStock list; if the entry has stock info, a tap is logged and the stock
 * detail screen opens.
 */
package com.baidu.fb.portfolio.mystockanalysis.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.mystockanalysis.model.MyStockData;

import dalberen.pb.ReportRecommendStock;
import dalberen.pb.StockBasic;

/**
 * 沪深点评列表item监听器
 */
final class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 数据
     */
    private MyStockData item;
    /**
     * 适配器
     */
    private MyStockCardAdapter adapter;

    /**
     * 构造函数
     *
     * @param data
     */
    RecommendItemClickListener(MyStockCardAdapter adapter, MyStockData data) {
        this.adapter = adapter;
        this.item = data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // MyStockCardAdapter passes this same list to RecommendAdapter.setStocks, so positions
        // match the displayed rows.
        ReportRecommendStock data = item
                .getRecommendStock().get(position);

        StockBasic info = data.stockinfos;
        if (info != null) {
            LogUtil.recordUserTapEvent(adapter.context, "A_Daily_Evening_Sug_Stock", "A_Daily_Evening_Sug_Stock");
            LoginHelper.openStockDetail(adapter.context, info);
        }
    }
}
