/*
 * Opens the stock detail screen for a tapped portfolio row and passes the whole current list,
 * rebuilt as intent structs, along with the start index.
 */
package com.baidu.fb.portfolio.stocklist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import java.util.ArrayList;

final class StockItemClickListener implements AdapterView.OnItemClickListener {

    private PortfolioListFragment fragment;

    StockItemClickListener(PortfolioListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Reloads the list from the store using the fragment's current group, market tab, sort
        // orders and change type, so the passed list follows the same filter and order as the
        // screen.
        fragment.replaceStockList(PortfolioStore.getInstance().
                getFilteredSortedStocks(fragment.groupId, fragment.marketTab,
                        fragment.priceSort, fragment.changeSort, fragment.netChangeType));
        fragment.stockItems = new ArrayList<>();
        for (StockStruct stockStruct : fragment.stockList) {
            IntentListStruct intentStruct = new IntentListStruct();
            intentStruct.copyFromStockStruct(stockStruct);
            fragment.stockItems.add(intentStruct);
        }
        // Header rows count toward position, so they are subtracted; with one header, tapping
        // position 3 opens the stock at index 2.
        StockDetailActivity.launchList(fragment.getActivity(), fragment.stockItems,
                position - ((ListView) fragment.listView.getRefreshableView()).getHeaderViewsCount());
    }

}
