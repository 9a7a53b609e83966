/*
 * Feeds a ListView one two-line row per order from the list handed to the constructor. getView
 * reuses the recycled row when one is given, otherwise it inflates the platform's two-line layout.
 * It then writes the symbol on the first line and a side, quantity, price and state summary on the
 * second. The list is kept by reference, so later changes to it show once the adapter is notified.
 */
package com.baidu.fb.trade_us_robinhood.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.robinhood.android.sdk.models.placingtrades.Order;

import java.util.List;

/**
 * The user's orders: symbol, then side, quantity, price and state.
 */
public final class OrderAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<Order> orders;

    public OrderAdapter(Context context, List<Order> orders) {
        this.inflater = LayoutInflater.from(context);
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the order itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        // Any side other than exactly "buy", including null, reads as sell; e.g. side "buy",
        // quantity 10, price 5.0 and state filled give "买入 10 @ 5.0  filled".
        Order order = orders.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(order.getSymbol());
        ((TextView) view.findViewById(android.R.id.text2)).setText(("buy".equals(order.getSide()) ? "买入" : "卖出")
                + " " + order.getQuantity() + " @ " + order.getPrice() + "  " + order.getState());
        return view;
    }
}
