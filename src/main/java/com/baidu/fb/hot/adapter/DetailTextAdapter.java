/*
 * Shows a list of strings, one per row, each in the single TextView of a recycled item layout.
 */
package com.baidu.fb.hot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;

import java.util.List;

/**
 * 热股-公告详情
 */
public final class DetailTextAdapter extends BaseAdapter {

    private Context context;

    private List<String> items;

    public DetailTextAdapter(Context context, List<String> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked to read it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            // Inflated without a parent; the list attaches the returned row.
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_stock_notice_detail_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.hot_stock_notice_detail_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // The text is replaced on every bind, so a recycled row shows only the current string.
        holder.textView.setText(items.get(position));
        return convertView;
    }

    /**
     * 清单项，用于每条清单的数据项。
     */
    final class ItemHolder {

        private TextView textView;

    }

}
