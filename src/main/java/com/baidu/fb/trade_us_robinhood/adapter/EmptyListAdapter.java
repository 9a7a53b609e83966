/*
 * A list adapter with no rows: getCount is always 0, so a ListView given this adapter never calls
 * getView and shows no items.
 */
package com.baidu.fb.trade_us_robinhood.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 空适配器
 */
public final class EmptyListAdapter extends BaseAdapter {

    public EmptyListAdapter() {
    }

    @Override public int getCount() {
        return 0;
    }

    @Override public Object getItem(int position) {
        return null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

}
