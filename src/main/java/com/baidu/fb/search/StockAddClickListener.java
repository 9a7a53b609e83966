/*
 * Handles a tap on a search row's add button. If GroupOpProxy reports a single group id, the stock
 * is added to that group at once and the row switches to its added state. Otherwise an
 * AddStockRunnable is posted, which lets the user pick a group from a popup.
 */
package com.baidu.fb.search;

import android.view.View;

import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.group.GroupOpProxy;

/**
 * 股票添加点击响应
 *
 */
final class StockAddClickListener implements View.OnClickListener {

    /**
     * 所属对象实例
     */
    final StockSearchAdapter owner;

    /**
     * 条目数据
     */
    private SuggestionItem item;

    /**
     * 视图实例
     */
    private StockSearchAdapter.StockViewHolder holder;

    /**
     * 项目索引
     */
    final int position;

    /**
     * 构造对象
     *
     * @param o
     *            对象实例
     * @param i
     *            条目数据
     * @param h
     *            视图实例
     * @param p
     *            项目索引
     */
    StockAddClickListener(StockSearchAdapter o, SuggestionItem i, StockSearchAdapter.StockViewHolder h, int p) {
        owner = o;
        item = i;
        holder = h;
        position = p;
    }

    @Override
    public void onClick(View v) {
        String currentGroupId = GroupOpProxy.getInstance().getSingleGroupId();
        String uid = item.getUid();
        String code = item.getText2();
        String name = item.getText1();
        String marketId = item.getIcon1();
        // This local shadows the field. It is the item's original index passed to the store, while
        // the field is the row index that AddStockRunnable saves as selectedPosition.
        int position = item.getPosition();

        // The callback runs first, before the stock is added or the popup is shown.
        if (owner.callback != null) {
            owner.callback.onAddFinished();
        }

        if (currentGroupId != null) { // 单个自选分组
            owner.addStock(null, currentGroupId, uid, code, name, marketId, position);
            StockSearchAdapter.showStockState(holder);
            owner.notifyDataSetChanged();
        } else {
            // 多个
            // pop打开 添加到 自选分组
            DateUtils.postDelayed(new AddStockRunnable(this, uid, code, name,
                    marketId, position));
        }
    }

}
