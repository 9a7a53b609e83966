/*
 * Handles taps on the investment list of the capital-structure tab by opening the detail screen
 * for the tapped holding. The row position indexes straight into the fragment's
 * structure.investmentInfo.stockItems, so the list must show those items in that same order.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

/**
 * 个股详情 资本结构 投资列表item条目点击事件
 */
final class CapitalStructureItemClickListener implements AdapterView.OnItemClickListener {

    private StockDetailsCapitalStructureFragment fragment;

    CapitalStructureItemClickListener(StockDetailsCapitalStructureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String exchange = fragment.structure.investmentInfo.stockItems.get(position).exchange;
        String stockName = fragment.structure.investmentInfo.stockItems.get(position).stockName;
        String stockSymbol = fragment.structure.investmentInfo.stockItems.get(position).stockSymbol;
        int asset = fragment.structure.investmentInfo.stockItems.get(position).asset;
        // The screen opens only when exchange, name and symbol are all non-empty and
        // StockFormatter.isDetailStatus accepts the asset type; otherwise the tap does nothing.
        if (!TextUtils.isEmpty(exchange) && !TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(stockSymbol)
                && StockFormatter.isDetailStatus(asset)) {
            IntentListStruct struct = new IntentListStruct();
            // The unique code is the exchange followed by the symbol, so exchange "ab" with symbol
            // "123" gives "ab123".
            struct.uniqueCode = exchange + stockSymbol;
            struct.name = stockName;
            struct.code = stockSymbol;
            struct.asset = asset;
            struct.exchange = exchange;
            StockDetailActivity.launch(fragment.getActivity(), struct);
        }
    }
}
