/*
 * Binds current order query results to trade_transaction_list_order_item rows in the same way as
 * the history list. setOrders keeps the caller's list and notifies the view. getView builds an
 * OrderItemViewHolder once per inflated row, stores it as the tag, and on each call writes the
 * order's name, code, status, buy or sell label and colour, date, time, prices and volumes. Date
 * and time go through String.valueOf and are sliced into dashed and colon-separated forms. The
 * context is used only to read colour resources.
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
import com.baidu.fb.trade.activity.holder.OrderItemViewHolder;
import com.baidu.fb.trade.result.OrderQueryResult;

import java.util.List;

/**
 * 委托查询 Adapter
 */
public final class OrderQueryAdapter extends BaseAdapter {
    private Context context;

    private List<OrderQueryResult.OrderQuery> orders;

    private final LayoutInflater inflater;

    public OrderQueryAdapter(final Context context, final LayoutInflater inflater) {
        super();
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * A null list is ignored and the rows keep showing the old data. Otherwise the caller's list
     * itself is stored, so it must not change without a fresh notifyDataSetChanged.
     */
    public final void setOrders(final List<OrderQueryResult.OrderQuery> orders) {
        if (null != orders) {
            this.orders = orders;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return null == orders ? 0 : orders.size();
    }

    @Override
    public final Object getItem(final int position) {
        // No order object is exposed per row, and every id below is 0.
        return null;
    }

    @Override
    public final long getItemId(final int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        OrderItemViewHolder v_h = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.trade_transaction_list_order_item, null);

            // 名字和代码列
            final TextView stockNameText = (TextView) convertView.findViewById(R.id.TextQueryName);
            final TextView stockCodeText = (TextView) convertView.findViewById(R.id.TextQueryCode);

            final TextView timeText = (TextView) convertView.findViewById(R.id.TextQueryTime);
            final TextView dateText = (TextView) convertView.findViewById(R.id.TextQueryDate);
            final TextView statusText = (TextView) convertView.findViewById(R.id.TextQueryStatus);
            final TextView status1Text = (TextView) convertView.findViewById(R.id.TextQueryStatus1);

            final TextView orderPriceText = (TextView) convertView.findViewById(R.id.TextOrderPrice);
            final TextView orderQuantityText = (TextView) convertView.findViewById(R.id.TextOrderVolume);

            final TextView avaiPriceText = (TextView) convertView.findViewById(R.id.TextAvaiPrice);

            final TextView dealQuantityText = (TextView) convertView.findViewById(R.id.TextDealVolume);

            // Only newly inflated rows build a holder. Recycled rows reuse the one stored in their
            // tag.
            v_h = new OrderItemViewHolder(dateText, timeText, stockNameText, stockCodeText, orderPriceText, orderQuantityText,
                    avaiPriceText, dealQuantityText, status1Text, statusText);
            convertView.setTag(v_h);
        } else {
            v_h = (OrderItemViewHolder) convertView.getTag();
        }

        // Positions stay inside the list because the ListView asks getCount first.
        final OrderQueryResult.OrderQuery order = orders.get(position);

        v_h.getNameText().setText(order.stockName);
        v_h.getCodeText().setText(order.stockCode);
        v_h.getEntrustStatusText().setText(order.entrustStatus);
        // 买入委托
        if (order.entrustBs.equals("1")) {
            v_h.getTradeTypeText().setTextColor(context.getResources().getColor(R.color.trade_call_border_light));
            v_h.getTradeTypeText().setText("买入");
            v_h.getEntrustStatusText().setTextColor(context.getResources().getColor(R.color.trade_call_border_light));
        }
        // 卖出委托
        else if (order.entrustBs.equals("2")) {
            v_h.getTradeTypeText().setTextColor(context.getResources().getColor(R.color.trade_put_border_light));
            v_h.getEntrustStatusText().setTextColor(context.getResources().getColor(R.color.trade_put_border_light));
            v_h.getTradeTypeText().setText("卖出");
        }

        // Only an eight-character value is split 4/2/2, so 12345678 is shown as 1234-56-78. Any
        // other length leaves the date view unchanged.
        final String entrustDate = String.valueOf(order.entrustDate);
        if (entrustDate.length() == 8) {
            final String year = entrustDate.substring(0, 4);
            final String month = entrustDate.substring(4, 6);
            final String day = entrustDate.substring(6, 8);
            v_h.getDateText().setText(year + "-" + month + "-" + day);
        }

        // Left-pads with zeros up to six characters. For example, 7 becomes 000007 and is shown as
        // 00:00:07, and 123456 is used as it is and shown as 12:34:56.
        String entrustTime = String.valueOf(order.entrustTime);
        if (entrustTime.length() == 0) {
            entrustTime = "000000";
        } else if (entrustTime.length() == 1) {
            entrustTime = "00000" + entrustTime;
        } else if (entrustTime.length() == 2) {
            entrustTime = "0000" + entrustTime;
        } else if (entrustTime.length() == 3) {
            entrustTime = "000" + entrustTime;
        } else if (entrustTime.length() == 4) {
            entrustTime = "00" + entrustTime;
        } else if (entrustTime.length() == 5) {
            entrustTime = "0" + entrustTime;
        }
        // More than six characters skips both the padding and this branch, so the time view keeps
        // its previous text.
        if (entrustTime.length() == 6) {
            final String hours = entrustTime.substring(0, 2);
            final String minutes = entrustTime.substring(2, 4);
            final String seconds = entrustTime.substring(4, 6);
            v_h.getTimeText().setText(hours + ":" + minutes + ":" + seconds);
        }

        // Prices use LoginHelper.formatPrice3. Amounts are written with String.valueOf and no
        // formatting.
        v_h.getOrderPriceText().setText(LoginHelper.formatPrice3(order.entrustPrice));
        v_h.getDealPriceText().setText(LoginHelper.formatPrice3(order.businessPrice));
        v_h.getOrderVolumeText().setText(String.valueOf(order.entrustAmount));
        v_h.getDealVolumeText().setText(String.valueOf(order.businessAmount));

        return convertView;
    }

}
