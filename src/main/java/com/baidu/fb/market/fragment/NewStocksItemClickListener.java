/*
 * Row click handler for the new-stocks list. It looks up the tapped item and opens its detail
 * page. It then marks the list for reload and logs the tap.
 */
package com.baidu.fb.market.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.market.activity.NewStockPubActivity;

import dalberen.pb.NewStockItem;

/**
 * 新股列表每行点击事件
 */
final class NewStocksItemClickListener implements AdapterView.OnItemClickListener {

    private NewStocksFragment fragment;

    NewStocksItemClickListener(NewStocksFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is one less than the list position, so list position 1 reads adapter
        // item 0.
        NewStockItem item = fragment.adapter.getItemAt(position - 1);
        // The detail code is the exchange code followed by the stock code.
        String mCode = item.exchangeCode + item.stockCode;

        NewStockPubActivity.startNewStockDetailByCode(fragment.getActivity(), mCode, item.stockName,
                fragment.state);

        // The reload mark and tap logging run after the detail page is started.
        NewStocksFragment.markNeedsRefresh(fragment);
        NewStocksFragment.recordItemTapEvent(fragment);
    }
}
