/*
 * Fills a list with a fixed number of identical rows from one layout and binds no data. Recycled
 * views are returned unchanged, and only missing ones are inflated.
 */
package com.baidu.fb.tradesdk.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.fb.trade_util.CPResourceUtil;

public final class ProfitLossAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    public ProfitLossAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // The count is a constant that ignores any data, so the list shows twenty rows.
        return 20;
    }

    @Override
    public final Object getItem(int index) {
        return null;
    }

    @Override
    public final long getItemId(int index) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {

        return view == null ? inflater.inflate(CPResourceUtil.getLayoutId("trade_profit_loss_item"), null)
                : view;
    }
}
