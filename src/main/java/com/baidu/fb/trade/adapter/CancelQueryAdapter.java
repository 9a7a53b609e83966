/*
 * Shows the cancellable orders as list rows, each with a button that cancels one order. setOrders
 * swaps in a new list and refreshes the rows. getView inflates a row once and keeps its views in
 * an OrderInfoViews holder on the row tag. On every call it fills name, code, date, time, price
 * and amount, and styles the status view as a buy or sell cancel button from entrustBs. Every
 * status view stores its row position as a tag and shares one CancelClickListener, which reads the
 * package-visible queries list and handler to report the tapped query.
 */
package com.baidu.fb.trade.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.trade.activity.holder.OrderInfoViews;
import com.baidu.fb.trade.result.CancelQueryResult;
import com.baidu.fb.trade.view.CancelOrderView;

import java.util.List;

/**
 * 用于显示撤单查询
 *
 */
public final class CancelQueryAdapter extends BaseAdapter {

    /**
     * Shared by all rows; it relies on the position tag that getView writes on each status view to
     * know which order was tapped.
     */
    private final View.OnClickListener clickListener = new CancelClickListener(this);

    // 买入撤销按钮的样式图片
    private final TypedArray callStyle;
    // 卖出撤销按钮的样式图片
    private final TypedArray putStyle;

    private final LayoutInflater inflater;

    /**
     * Package-visible so CancelClickListener can look up the tapped query; null until setOrders
     * receives a non-null list, and getCount reports zero rows while it is null.
     */
    List<CancelQueryResult.CancelQuery> queries;

    private final Context context;

    /**
     * Receives the query of each tapped cancel button, through CancelClickListener.
     */
    CancelOrderView.CancelClickHandler handler ;

    public CancelQueryAdapter(Context context, LayoutInflater inflater,CancelOrderView.CancelClickHandler handler) {
        this.context = context;
        // Each TypedArray holds only the one theme attribute asked for, so getDrawable(0) in
        // getView reads that button background.
        this.callStyle = context.getTheme().obtainStyledAttributes(new int[]{R.attr.trade_call_cancel_btn});
        this.putStyle = context.getTheme().obtainStyledAttributes(new int[]{R.attr.trade_put_cancel_btn});
        this.inflater = inflater;
        this.handler = handler;
    }

    /**
     * A null argument is ignored and the rows shown stay as they are; the list itself is stored,
     * not copied, so later changes to it appear on the next refresh.
     */
    public final void setOrders(List<CancelQueryResult.CancelQuery> queries) {
        if (queries != null) {
            this.queries = queries;
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return queries == null ? 0 : queries.size();
    }

    @Override
    public final Object getItem(int position) {
        // Rows are not exposed through getItem or getItemId; code that needs a row's order reads
        // queries by position.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        OrderInfoViews holder;

        if (convertView == null){
            convertView = inflater.inflate(R.layout.trade_transaction_list_cancel_item, null);

            TextView nameText = (TextView) convertView.findViewById(R.id.TextCancelName);
            TextView codeText = (TextView) convertView.findViewById(R.id.TextCancelCode);
            TextView priceText = (TextView) convertView.findViewById(R.id.TextCancelPrice);
            TextView quantityText = (TextView) convertView.findViewById(R.id.TextCancelTime);
            TextView timeText = (TextView) convertView.findViewById(R.id.TextCancelDate);
            TextView dateText = (TextView) convertView.findViewById(R.id.TextCancelVolume);
            TextView statusText = (TextView) convertView.findViewById(R.id.TextCancelOperation);


            // The order row's holder, used by slot: code=time, name=volume, date=name,
            // count=code, price=price, amount=date, status=the cancel button.
            holder = new OrderInfoViews(timeText, quantityText, nameText, codeText, priceText,
                    dateText, statusText);
            convertView.setTag(holder);
        } else {
            holder = (OrderInfoViews) convertView.getTag();
        }
        // 复用的行也要记录当前位置,点击时按位置取数据
        holder.getStatusText().setTag(Integer.valueOf(position));
        CancelQueryResult.CancelQuery query = queries.get(position);
        holder.getStatusText().setOnClickListener(clickListener);
        holder.getDateText().setText(query.stockName);
        holder.getCountText().setText(query.stockCode);
        // entrustBs 1 marks a buy and 2 a sell; each picks its own label, theme background and
        // border color.
        if (query.entrustBs == 1) {//买入
            holder.getStatusText().setText(" 买入撤销 ");
            holder.getStatusText().setBackgroundDrawable(callStyle.getDrawable(0));
            holder.getStatusText().setTextColor(context.getResources().getColor(R.color.trade_call_border_light));
        } else if (query.entrustBs == 2) {
            holder.getStatusText().setText(" 卖出撤销 ");
            holder.getStatusText().setBackgroundDrawable(putStyle.getDrawable(0));
            holder.getStatusText().setTextColor(context.getResources().getColor(R.color.trade_put_border_light));
        }
        // An eight-digit value such as 20150312 is split 4-2-2 into 2015-03-12; any other length
        // leaves the amount slot untouched.
        String date = String.valueOf(query.entrustDate);
        if (date.length() == 8) {
            date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
            holder.getAmountText().setText(date);
        }
        // The time is left-padded with zeros to six digits and split into pairs, so 93005 becomes
        // 093005 and then 09:30:05; a value longer than six digits is not shown.
        String time = String.valueOf(query.entrustTime);
        if (time.length() == 0) {
            time = "000000";
        } else if (time.length() == 1) {
            time = "00000" + time;
        } else if (time.length() == 2) {
            time = "0000" + time;
        } else if (time.length() == 3) {
            time = "000" + time;
        } else if (time.length() == 4) {
            time = "00" + time;
        } else if (time.length() == 5) {
            time = "0" + time;
        }
        if (time.length() == 6) {
            String hour = time.substring(0, 2);
            String minute = time.substring(2, 4);
            String second = time.substring(4, 6);
            time = hour + ":" + minute + ":" + second;
            holder.getCodeText().setText(time);
        }
        holder.getPriceText().setText(LoginHelper.formatPrice3(query.entrustPrice));
        holder.getNameText().setText(String.valueOf(query.entrustAmount));
        return convertView;
    }
}
