/*
 * Lists dated records, one row per BankSerialsItem, showing date, time, amount and status.
 * setItems refills a reused list and notifies observers so the list redraws. getView inflates the
 * record row once per recycled view, keeps its four TextViews in a RecordHolder tag, and on each
 * bind copies the item's fields into them, passing the amount through a formatter.
 */
package com.baidu.fb.tradesdk.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.transfer.data.BankSerialsResult;

import java.util.ArrayList;
import java.util.Collections;

public final class BankSerialsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setItems first runs, so getCount returns 0 before any data arrives.
     */
    private ArrayList<BankSerialsResult.BankSerialsItem> items;

    public BankSerialsAdapter(Context context) {
        this.context = context;
    }

    private BankSerialsResult.BankSerialsItem getItemAt(final int index) {
        return items.get(index);
    }

    public final void setItems(BankSerialsResult.BankSerialsItem[] params) {
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<BankSerialsResult.BankSerialsItem>();
        }
        Collections.addAll(items, params);
        // Tells the attached list that the data changed, so visible rows are rebound from the new
        // contents.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int index) {
        return getItemAt(index);
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        RecordHolder holder;

        // Views are looked up only when a row is inflated; recycled rows reuse the cached
        // TextViews from the tag and skip repeated findViewById calls.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    CPResourceUtil.getLayoutId("trade_record_list_item"), null);

            holder = new RecordHolder();
            view.setTag(holder);

            holder.dateView = (TextView) view.findViewById(CPResourceUtil.getIdId("dateLabel"));
            holder.timeView = (TextView) view.findViewById(CPResourceUtil.getIdId("timeLabel"));
            holder.sumView = (TextView) view.findViewById(CPResourceUtil.getIdId("sumLabel"));
            holder.stateView = (TextView) view.findViewById(CPResourceUtil.getIdId("stateLabel"));
        } else {
            holder = (RecordHolder) view.getTag();
        }

        BankSerialsResult.BankSerialsItem item = getItemAt(position);

        holder.dateView.setText(item.date);
        holder.timeView.setText(item.time);
        // occurBalance is shown through the shared formatter rather than as the raw value.
        holder.sumView.setText(AdvertisementLoader.formatFloatString(item.occurBalance));
        holder.stateView.setText(item.status);

        return view;
    }

    final class RecordHolder {
        TextView dateView;
        TextView timeView;
        TextView sumView;
        TextView stateView;
    }
}
