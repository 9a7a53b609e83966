/*
 * Reports no rows and only tracks a selection value in selectedPosition.
 */
package com.baidu.fb.trade_us_robinhood.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 记录选中位置的空适配器
 */
public final class ToggleAdapter extends BaseAdapter {

    public ToggleAdapter() {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    private int selectedPosition = -1;

    // 再次选中同一位置时取消选中
    public final void toggleSelection(int position) {
        // selectedPosition holds position minus one, and repeating the same position sets -100.
        // For example, toggleSelection(3) stores 2, a second toggleSelection(3) stores -100, and a
        // third stores 2 again.
        if (selectedPosition == position - 1) {
            selectedPosition = -100;
        } else {
            selectedPosition = position - 1;
        }
    }

}
