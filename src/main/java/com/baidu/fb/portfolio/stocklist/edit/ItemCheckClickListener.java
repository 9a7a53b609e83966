/*
 * Toggles one row's check mark. It flips the stock's isCheck, swaps the check icon for its day or
 * night drawable, adjusts the adapter's selected count and reports the new count to the selection
 * listener.
 */
package com.baidu.fb.portfolio.stocklist.edit;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.db.StockStruct;

/** 点击Item所作出的响应 */
final class ItemCheckClickListener implements View.OnClickListener {
    // 基类
    private StockStruct stock;
    // 适配器类
    private PortfolioEditAdapter adapter;
    // 视图类
    private PortfolioEditAdapter.ViewHolder holder;

    /**
     * 构造方法
     * 
     * @param adapter 适配器
     * @param stock 自选股基类
     * @param holder 视图类
     */
    ItemCheckClickListener(PortfolioEditAdapter adapter, StockStruct stock,
            PortfolioEditAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.stock = stock;
        this.holder = holder;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // checkState is set to the opposite of the stock's current flag and then chooses the
        // branch below, so it holds the state after this tap.
        if (stock.isCheck) {
            adapter.checkState = false;
        } else {
            adapter.checkState = true;
        }
        if (adapter.checkState) {
            holder.checkIcon.setImageResource(LoginHelper.chooseByNightMode(
                    R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
            stock.isCheck = true;
            adapter.selectedCount++;
        } else {
            holder.checkIcon
                    .setImageResource(LoginHelper.chooseByNightMode(
                            R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
            stock.isCheck = false;
            // 若正处于全选状态，再执行Item的选择操作，则点击Item的次数会大于Item的数量而引发错误，
            // 在此对错误进行屏蔽校验
            if (adapter.selectedCount > 0) {
                adapter.selectedCount--;
            }
        }
        // The listener gets the count after the change; with two rows already checked, checking a
        // third reports 3.
        adapter.selectionListener.onCheckedCountChanged(adapter.selectedCount);
    }

}
