package com.baidu.fb.portfolio.stocklist;

import android.view.View;

import com.baidu.fb.common.db.StockStruct;

/**
 * When its menu option is tapped, deletes the long-pressed stock through the fragment held by the
 * long-click listener.
 */
final class StockMenuItemClickListener implements View.OnClickListener {
    /**
     * Used only to reach its fragment at tap time.
     */
    private ItemLongClickListener listener;

    private StockStruct stock;

    StockMenuItemClickListener(ItemLongClickListener itemLongClickListener, StockStruct stockStruct) {
        listener = itemLongClickListener;
        stock = stockStruct;
    }

    @Override
    public final void onClick(View v) {
        listener.fragment.deleteStock(stock);
    }
}
