/*
 * Opens the stock detail screen for a company tapped in the capital-structure investment list. The
 * tapped position indexes fragment.structure.investmentInfo.companyItems directly, so the rows
 * shown must follow that list's order.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

final class CapitalStructureItemClickListener2 implements
        AdapterView.OnItemClickListener {
    private StockDetailsCapitalStructureFragment fragment;

    CapitalStructureItemClickListener2(
            StockDetailsCapitalStructureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        String exchange = fragment.structure.investmentInfo.companyItems
                .get(position).exchange;
        String stockName = fragment.structure.investmentInfo.companyItems
                .get(position).stockName;
        String stockSymbol = fragment.structure.investmentInfo.companyItems
                .get(position).stockSymbol;
        int asset = fragment.structure.investmentInfo.companyItems
                .get(position).asset;

        // Exchange, name and symbol must all be non-empty, otherwise the tap is ignored.
        if (!TextUtils.isEmpty(exchange) && !TextUtils.isEmpty(stockName)
                && !TextUtils.isEmpty(stockSymbol)) {
            // Items whose asset type fails isDetailStatus are ignored as well, so only those types
            // reach the detail screen.
            if (StockFormatter.isDetailStatus(asset)) {
                IntentListStruct item = new IntentListStruct();
                // The unique code joins exchange and symbol with no separator; for example,
                // exchange "sh" and symbol "600000" give "sh600000".
                item.uniqueCode = exchange + stockSymbol;
                item.name = stockName;
                item.code = stockSymbol;
                item.asset = asset;
                item.exchange = exchange;
                StockDetailActivity.launch(fragment.getActivity(), item);
            } else {
                return;
            }
        }
    }
}
