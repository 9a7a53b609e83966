/*
 * Supplies a ListView with bank names. setItems copies a BankItem array into an internal list,
 * getCount reports that list's size, and getView fills a trade_bank_list_item row with the item's
 * bank name in its title TextView. A BankListViewHolder is kept as each row's tag, so recycled
 * rows skip the view lookup. setItems does not call notifyDataSetChanged, so callers must refresh
 * the view themselves after replacing the data.
 */
package com.baidu.fb.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.trade.transfer.data.BankItem;

import java.util.ArrayList;
import java.util.Collections;

public final class BankListAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<BankItem> items;

    public BankListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Throws IndexOutOfBoundsException outside 0..size-1. It throws NullPointerException if
     * setItems has never run.
     */
    private BankItem getItemAt(int position) {
        return items.get(position);
    }

    /**
     * The list is created on the first call, then cleared and refilled in place, so earlier
     * entries are always dropped. A null array makes Collections.addAll throw after the old
     * entries are already cleared.
     */
    public final void setItems(final BankItem[] items) {
        if (this.items == null) {
            this.items = new ArrayList<BankItem>();
        }
        this.items.clear();
        Collections.addAll(this.items, items);
    }

    @Override
    public final int getCount() {
        // Reports zero rows until setItems has created the list, so getView is not reached before
        // then.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(final int position) {
        // The row index is the id, so ids do not follow an item when the data changes.
        return position;
    }

    final class BankListViewHolder {
        TextView nameView;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        BankListViewHolder v_h = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.trade_bank_list_item, null);
            v_h = new BankListViewHolder();

            convertView.setTag(v_h);

            convertView.findViewById(android.R.id.icon);
            v_h.nameView = (TextView) convertView.findViewById(android.R.id.title);
        } else {
            // Every inflated row gets its holder tag before it is returned, so a recycled row
            // always carries one.
            v_h = (BankListViewHolder) convertView.getTag();
        }

        v_h.nameView.setText(getItemAt(position).getBankName());

        return convertView;
    }
}
