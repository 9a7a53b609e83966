/*
 * Backs a list of Dividend rows, inflating dividend_list_item once per row view and reusing
 * recycled views.
 */
package com.baidu.fb.trade_us_robinhood.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.fb.R;
import com.robinhood.android.sdk.models.accountinformation.Dividend;

import java.util.List;

/**
 * 分红列表适配器
 */
public final class DividendListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Dividend> dividends;

    public DividendListAdapter(final Context context, final List<Dividend> dividends) {
        this.dividends = dividends;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // A null list reports zero rows, so the list shows nothing.
        return dividends == null ? 0 : dividends.size();
    }

    @Override
    public final Object getItem(int position) {
        return dividends.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        // ListView passes a previously returned view as convertView when recycling, so inflating
        // only when it is null avoids one inflation per scroll step. Passing parent with
        // attachToRoot false applies the parent's layout params without adding the view.
        if (convertView == null) {
            view = inflater.inflate(R.layout.dividend_list_item, parent, false);
        } else {
            view = convertView;
        }

        return view;
    }

}
