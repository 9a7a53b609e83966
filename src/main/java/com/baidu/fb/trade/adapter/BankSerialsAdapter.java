/*
 * Shows a list of bank serial records. setItems replaces the internal list with the given array
 * and calls notifyDataSetChanged. getView binds each record's date, time, formatted amount and
 * status into a trade_record_list_item row. Each inflated row keeps a BankSerialsViewHolder as its
 * tag with its four TextViews, so recycled rows are rebound without new lookups.
 */
package com.baidu.fb.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.trade.transfer.data.BankSerialsResult;

import java.util.ArrayList;
import java.util.Collections;

public final class BankSerialsAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<BankSerialsResult.BankSerialsItem> items;

    public BankSerialsAdapter(final Context context) {
        this.context = context;
    }

    private BankSerialsResult.BankSerialsItem getItemAt(final int position) {
        return items.get(position);
    }

    /**
     * Clears and refills the same list instance instead of keeping the caller's array, so later
     * changes to that array do not reach the adapter. A null array throws from Collections.addAll
     * after the old entries are gone.
     */
    public final void setItems(final BankSerialsResult.BankSerialsItem[] items) {
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<BankSerialsResult.BankSerialsItem>();
        }
        Collections.addAll(this.items, items);
        // Makes the ListView ask getCount and getView again, so visible rows are rebound to the
        // new records.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Zero rows until setItems has run once.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(final int position) {
        // Ids equal row positions, so they are not stable across setItems calls.
        return position;
    }

    /**
     * The four TextViews are found once per inflated row and reused while the row is recycled.
     */
    final class BankSerialsViewHolder {
        TextView dateView;
        TextView timeView;
        TextView sumView;
        TextView stateView;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        BankSerialsViewHolder v_h = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.trade_record_list_item, null);
            v_h = new BankSerialsViewHolder();

            convertView.setTag(v_h);

            v_h.dateView = (TextView) convertView.findViewById(R.id.dateLabel);
            v_h.timeView = (TextView) convertView.findViewById(R.id.timeLabel);
            v_h.sumView = (TextView) convertView.findViewById(R.id.sumLabel);
            v_h.stateView = (TextView) convertView.findViewById(R.id.stateLabel);
        } else {
            // Recycled rows always hold this holder type, because every row from this adapter is
            // tagged when it is inflated.
            v_h = (BankSerialsViewHolder) convertView.getTag();
        }

        final BankSerialsResult.BankSerialsItem item = getItemAt(position);

        v_h.dateView.setText(item.date);
        v_h.timeView.setText(item.time);
        // Only the amount passes through LoginHelper.formatFloatString2. Date, time and status are
        // shown as received.
        v_h.sumView.setText(LoginHelper.formatFloatString2(item.occurBalance));
        v_h.stateView.setText(item.status);

        return convertView;
    }

}
