/*
 * Handles a tap on an AH rank row. It records a tap event, turns every loaded rank item into a
 * navigation entry, and opens the stock detail screen at the tapped position, so that screen
 * receives the whole list. It reads the activity's rankItems directly, which is the same list the
 * adapter displays, so the list order matches the row order.
 */
package com.baidu.fb.market.more.ah.derails;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.AHRankItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：ItemClickListener.java <br>
 * 描述：行情二级页 点击事件<br>
 *
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {

    private  MarketMoreAHDetailsActivity activity;

    ItemClickListener(MarketMoreAHDetailsActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        LogUtil.recordUserTapEvent(activity, "A_Mkt_AH_ahg_D_stock",
                "A_Mkt_AH_ahg_D_stock");
        List<IntentListStruct> stocks = new ArrayList<IntentListStruct>();
        for (AHRankItem stock : activity.rankItems) {
            IntentListStruct item = new IntentListStruct(); //构造跳转列表项
            // The unique code is the exchange string followed directly by the stock code.
            item.uniqueCode = stock.stockBasic.exchange+stock.stockBasic.stockCode;
            item.code = stock.stockBasic.stockCode;
            item.name = stock.stockBasic.stockName;
            item.exchange = stock.stockBasic.exchange;
            item.asset = stock.stockBasic.asset;
            // The H-side price and change ratio are passed on, not the A-side values.
            item.price = stock.hprice;

            item.netChangeRatio = stock.hnetChangeRatio;
            stocks.add(item); //加入到这个列表
        }

        StockDetailActivity.launchList(activity, stocks, position);
    }
}
