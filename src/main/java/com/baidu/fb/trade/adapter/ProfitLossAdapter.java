/*
 * Supplies twenty rows of trade_profit_loss_item with no data bound to them. getView inflates a
 * new row only when the ListView offers nothing to recycle, and otherwise returns the recycled
 * view unchanged.
 */
package com.baidu.fb.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.fb.R;

public final class ProfitLossAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    public ProfitLossAdapter(final Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // The row count is fixed, whatever data exists.
        return 20;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return convertView == null ? inflater.inflate(R.layout.trade_profit_loss_item, null) : convertView;
    }

}
