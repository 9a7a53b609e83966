/*
 * Feeds a list view with bank names, one row per BankItem. setItems copies an array into a reused
 * ArrayList, and getView inflates the row layout once per recycled view, keeping its title
 * TextView in a holder stored as the view tag so later binds only set the text.
 */
package com.baidu.fb.tradesdk.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.transfer.data.BankItem;

import java.util.ArrayList;
import java.util.Collections;

public final class BankAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setItems first runs; getCount reports that as an empty list.
     */
    private ArrayList<BankItem> items;

    public BankAdapter(Context context) {
        this.context = context;
    }

    private BankItem getItemAt(final int index) {
        return items.get(index);
    }

    /**
     * Clears and refills the same list, so the adapter keeps the items but not the passed array
     * itself.
     */
    public final void setItems(BankItem[] params) {
        if (items == null) {
            items = new ArrayList<BankItem>();
        }
        items.clear();
        Collections.addAll(items, params);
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
        BankHolder holder;

        // A null view means there is no recycled row, so the holder is built once here; on reuse
        // it is read back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    CPResourceUtil.getLayoutId("trade_bank_list_item"), null);

            holder = new BankHolder();
            view.setTag(holder);

            view.findViewById(android.R.id.icon);
            holder.nameView = (TextView) view.findViewById(android.R.id.title);
        } else {
            holder = (BankHolder) view.getTag();
        }

        holder.nameView.setText(getItemAt(position).getBankName());

        return view;
    }

    final class BankHolder {
        TextView nameView;
    }
}
