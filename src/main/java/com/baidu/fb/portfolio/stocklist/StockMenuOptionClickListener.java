package com.baidu.fb.portfolio.stocklist;

import android.view.View;

import com.baidu.fb.common.db.StockStruct;

/**
 * When its menu option is tapped, passes the long-pressed stock to stickStock on the fragment held
 * by the long-click listener.
 */
final class StockMenuOptionClickListener implements View.OnClickListener {
    /**
     * Used only to reach its fragment at tap time.
     */
    private ItemLongClickListener listener;

    private StockStruct stock;

    StockMenuOptionClickListener(ItemLongClickListener itemLongClickListener, StockStruct stockStruct) {
        listener = itemLongClickListener;
        stock = stockStruct;
    }

    @Override
    public final void onClick(View v) {
        listener.fragment.stickStock(stock);
    }
}
