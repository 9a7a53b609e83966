/*
 * Gathers the tapped stock's name, its group's reason id, a combined exchange and symbol code and
 * the adapter's empty text into a WinnerDeatilData, then starts the winner details screen with it.
 */
package com.baidu.fb.market.fragment.ui;

import android.view.View;

import com.baidu.fb.market.activity.WinnerListActivity;
import com.baidu.fb.market.fragment.data.WinnerDeatilData;

import dalberen.pb.RankLonghuListContent;
import dalberen.pb.RankLonghuListStock;

/**
 * longhu链接详情页面按钮点击事件
 */
final class RankItemClickListener implements View.OnClickListener {

    private RankLonghuAdapter adapter;

    private RankLonghuListStock stock;

    /**
     * Holds the group position, not the child position: RankLonghuAdapter passes groupPosition,
     * and it is used here to find the group's reason id.
     */
    private int position;

    RankItemClickListener(RankLonghuAdapter adapter, RankLonghuListStock rankLonghuListStock, int position) {
        this.adapter = adapter;
        this.stock = rankLonghuListStock;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        String stockName = stock.stockName;
        String reasonId = ((RankLonghuListContent) adapter.items.get(position)).reasonId;
        // Plain concatenation with no separator, e.g. exchange "X" and symbol "123" give "X123".
        String code = stock.exchange + stock.stockSymbol;
        String emptyText = adapter.emptyText;
        WinnerDeatilData winnerDeatilData = new WinnerDeatilData();
        winnerDeatilData.setFirst(stockName);
        winnerDeatilData.setSecond(reasonId);
        winnerDeatilData.setThird(code);
        winnerDeatilData.setFourth(emptyText);
        WinnerListActivity.startWinnerDetails(adapter.context, winnerDeatilData);
    }
}
