/*
 * Handles long presses on list rows. It reads back the StockStruct that PortfolioListAdapter
 * stores as the tag of the row's code view. It then shows the host's action dialog anchored to
 * that row, with menu and option listeners bound to that stock.
 */
package com.baidu.fb.portfolio.stocklist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.common.db.StockStruct;

/**
 * 长按列表展示子菜单
 *
 *
 */
final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    /**
     * 宿主
     */
    final PortfolioListFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 宿主
     */
    ItemLongClickListener(PortfolioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        TextView codeView = (TextView) view.findViewById(R.id.tvCode);
        // A row with no code view, or no tagged stock, shows nothing, but the press is still
        // consumed.
        if (codeView != null) {
            StockStruct stockStruct = (StockStruct) codeView.getTag();
            if (stockStruct != null) {
                // Any nonzero row id counts as a stock, and an id of 0 does not; the adapter uses
                // the position as the id.
                boolean isStock = 0L != id;
                fragment.actionDialog.showAnchored(view, isStock,
                                            fragment.sortReset,
                                            new StockMenuItemClickListener(this, stockStruct),
                                            new StockMenuOptionClickListener(this, stockStruct));
            }
        }
        // Returning true marks the long press as handled, so no ordinary item click follows it.
        return true;
    }
}
