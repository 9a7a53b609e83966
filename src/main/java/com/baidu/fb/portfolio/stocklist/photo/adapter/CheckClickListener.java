/*
 * Toggles one scan-result row on click. It flips the stock's isCheck flag and swaps the checkbox
 * drawable for the current night mode. It then moves the adapter's selectedCount up or down and
 * reports the new count to the adapter's listener.
 */
package com.baidu.fb.portfolio.stocklist.photo.adapter;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.db.StockStruct;

final class CheckClickListener implements View.OnClickListener {
    private ScanResultAdapter adapter;
    private StockStruct stock;
    private ScanResultAdapter.ScanViewHolder holder;

    @Override
    public void onClick(View view) {
        if (!stock.isCheck) {
            holder.checkBox.setImageResource(
                    LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
            stock.isCheck = true;
            adapter.selectedCount++;
        } else {
            holder.checkBox.setImageResource(
                    LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
            stock.isCheck = false;
            // setItems sets selectedCount from the list size rather than from isCheck flags, so
            // this guard stops the count dropping below zero.
            if (adapter.selectedCount > 0) {
                adapter.selectedCount--;
            }
        }
        // The listener is told after every click, whether the row was checked or unchecked.
        adapter.listener.onCheckedCountChanged(adapter.selectedCount);
    }

    /**
     * 构造函数
     * @param adapter
     * @param stock
     * @param holder
     */
    CheckClickListener(ScanResultAdapter adapter, StockStruct stock, ScanResultAdapter.ScanViewHolder holder) {
        this.adapter = adapter;
        this.stock = stock;
        this.holder = holder;
    }
}
