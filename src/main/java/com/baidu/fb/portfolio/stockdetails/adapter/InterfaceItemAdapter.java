/*
 * Shows a plain list of interface entries, one row per InterfaceItem, with its Chinese name as the
 * title, its datetime and its interface name in the profile line. setItems only swaps the list, so
 * the caller refreshes the view.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;

import dalberen.pb.InterfaceItem;

import java.util.List;

/**
 * 接口条目列表
 *
 */
public final class InterfaceItemAdapter extends BaseAdapter {
    private Context context;
    private List<InterfaceItem> items = null;

    public InterfaceItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<InterfaceItem> items) {
        // Replaces the list without notifying observers; passing null makes getCount return 0.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items!=null?items.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item object and every id is 0, so callers read the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InterfaceItemViewHolder viewHolder;

        if (convertView == null) {
            synchronized (this) {
                convertView = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.f10_list_item_view, null);
                viewHolder = new InterfaceItemViewHolder();
                viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.title_text);
                viewHolder.titleDateView = (TextView) convertView.findViewById(R.id.title_date);
                viewHolder.titleProfileView = (TextView) convertView.findViewById(R.id.title_profile);
                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (InterfaceItemViewHolder) convertView.getTag();
        }

        // All three fields are set on every bind, so a recycled row shows nothing from the entry
        // it held before.
        viewHolder.titleTextView.setText(items.get(position).chineseName);
        viewHolder.titleDateView.setText(items.get(position).datetime);
        viewHolder.titleProfileView.setText(items.get(position).interfaceName);

        return convertView;
    }

    /**
     * Holds the three TextViews, found once per inflated row and kept in the row's tag.
     */
    final class InterfaceItemViewHolder {
        TextView titleTextView;
        TextView titleDateView;
        TextView titleProfileView;
    }
}
