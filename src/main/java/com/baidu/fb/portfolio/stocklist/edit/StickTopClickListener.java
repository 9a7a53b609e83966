/*
 * Moves one stock to the top of the list. It reads the store's insert-time counter, gives the
 * stock the counter plus one and stores that value as the new counter. It then re-sorts the
 * adapter's list newest-first, refreshes it, enables auto sync and shows a toast.
 */
package com.baidu.fb.portfolio.stocklist.edit;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;

/**
 * 个股置顶
 * 
 */
final class StickTopClickListener implements View.OnClickListener {
    private StockStruct stock;
    private PortfolioEditAdapter adapter;

    /**
     * 构造方法
     * 
     * @param adapter 适配器
     * @param stock 自选股基类
     */
    StickTopClickListener(PortfolioEditAdapter adapter, StockStruct stock) {
        this.adapter = adapter;
        this.stock = stock;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        LogUtil.recordUserTapEvent(adapter.context, "A_Mstk_Edit_sticktop", "A_Mstk_Edit_sticktop");
        // With the counter at 20, the stock gets 21 and the counter becomes 21, so the next
        // stick-top gives 22 and places that stock above this one.
        Long insertTime = PortfolioStore.getInstance().getInsertTimeCounter();
        stock.mInsertTime = insertTime + 1L;
        PortfolioStore.getInstance().setInsertTimeCounter(Long.valueOf(insertTime.longValue() + 1L));
        GroupSelectCallback.sortByInsertTime(adapter.stockList);
        adapter.notifyDataSetChanged();
        PortfolioManager.setAutoSyncEnabled(true);
        ToastUtil.showToast(adapter.context, adapter.context.getResources().getString(R.string.edit_top));
    }

}
