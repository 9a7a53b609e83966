/*
 * Opens the stock detail screen for the index in the clicked grid cell, then closes the popup.
 */
package com.baidu.fb.portfolio.stocklist.index;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.MyIndex;

import java.util.ArrayList;
import java.util.List;

final class ItemClickListener implements View.OnClickListener {

    private StockIndexPopup.IndexAdapter adapter;

    private int position;

    ItemClickListener(StockIndexPopup.IndexAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        StockIndexPopup popup = adapter.popup;
        // With an empty list, the grid still shows 8 placeholder cells, and these have no code to
        // open.
        if (popup.stockIndexes.size() == 0) {
            // 数据为空时只显示占位格子，没有股票代码，无法打开股票详情
            return;
        }
        // Padding cells that fill out the last row have positions past the list end, so clicks on
        // them are ignored as well.
        if (position < popup.stockIndexes.size()) {
            List<IntentListStruct> intentDatas = new ArrayList<IntentListStruct>();
            LogUtil.recordUserTapEvent(popup.activity, "A_MyStk_header_moreCK",
                    "A_MyStk_header_moreCK");
            MyIndex data = popup.stockIndexes.get(position);
            IntentListStruct itemData = new IntentListStruct();
            itemData.asset = data.asset;
            itemData.price = data.close;
            itemData.exchange = data.exchange;
            itemData.netChange = data.netChange;
            itemData.netChangeRatio = data.netChangeRatio;
            itemData.code = data.stockCode;
            itemData.name = data.stockName;
            // uniqueCode uses the same exchange-plus-code form as the saved order keys.
            itemData.uniqueCode = data.exchange + data.stockCode;
            intentDatas.add(itemData);
            // The context comes from the popup's content view, which exists only after show() has
            // run.
            StockDetailActivity.launch(popup.contentView.getContext(), itemData);
            popup.dismiss();
        }
    }

}
