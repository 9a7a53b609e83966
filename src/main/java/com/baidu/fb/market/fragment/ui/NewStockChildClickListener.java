/*
 * Handles a tap on a new-stock row. It turns every item of the row's group into a navigation
 * entry, opens the stock detail list at the tapped row and records a usage event.
 */
package com.baidu.fb.market.fragment.ui;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.NewStockItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 子项点击监听口.
 */
final class NewStockChildClickListener implements View.OnClickListener {
    private NewStockGroupAdapter adapter;
    private int groupPosition;
    private int childPosition;

    NewStockChildClickListener(NewStockGroupAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        List<IntentListStruct> intentList = new ArrayList<IntentListStruct>();
        // The group is read from the adapter when the tap happens, and both positions index into
        // that list. Every item is included, so the detail screen can move between the group's
        // stocks.
        for (NewStockItem item : adapter.groups.get(groupPosition)) {
            IntentListStruct his = new IntentListStruct();
            // The unique code is the exchange code followed by the stock code; for example, "sh"
            // and "600000" give "sh600000".
            his.uniqueCode = item.exchangeCode + item.stockCode;
            his.name = item.stockName;
            his.code = item.stockCode;
            his.asset = 0;
            his.exchange = item.exchangeCode;
            intentList.add(his);
        }
        // childPosition selects which entry of the list opens first.
        StockDetailActivity.launchList(adapter.context, intentList, childPosition);

        // 用户统计
        LogUtil.recordUserTapEvent(adapter.context, "A_Amkt_Newstk_DSS_dtk",
                "A_Amkt_Newstk_DSS_dtk");
    }
}
