/*
 * Shows the results of a deal query as rows of the same deal item layout that DealHistoryAdapter
 * uses. setDeals takes a non-null list and refreshes. getView builds a row once, with a
 * PositionInfoViews holder kept in its tag, then fills it from each DealQuery: name, code,
 * balance, a buy or sell label colored by entrustBs, the date with dashes, the time with colons,
 * price and amount.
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
import com.baidu.fb.trade.activity.holder.PositionInfoViews;
import com.baidu.fb.trade.result.DealQueryResult;

import java.util.List;

/**
 * 用于显示成交查询/历史成交的一条数据
 */
public final class DealQueryAdapter extends BaseAdapter{

    /**
     * Stays null until a non-null list is set, which getCount treats as an empty list.
     */
    private List<DealQueryResult.DealQuery> deals;

    private Context context;

    private final LayoutInflater inflater;

    public DealQueryAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * Passing null keeps the rows already shown; otherwise the given list replaces the old one by
     * reference and the list redraws.
     */
    public final void setDeals(List<DealQueryResult.DealQuery> deals) {
        if (deals != null) {
            this.deals = deals;
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return deals == null ? 0 : deals.size();
    }

    @Override
    public final Object getItem(int position) {
        // No item object or id is offered per position; rows are read straight from deals in
        // getView.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PositionInfoViews holder;

        if (convertView == null){
            convertView = inflater.inflate(R.layout.trade_transaction_list_deal_item, null);

            TextView nameText = (TextView) convertView.findViewById(R.id.TextQueryName);
            TextView codeText = (TextView) convertView.findViewById(R.id.TextQueryCode);
            TextView priceText = (TextView) convertView.findViewById(R.id.TextQueryPrice);
            TextView amountText = (TextView) convertView.findViewById(R.id.TextQueryBalance);
            TextView quantityText = (TextView) convertView.findViewById(R.id.TextQueryTime);
            TextView timeText = (TextView) convertView.findViewById(R.id.TextQueryDate);
            TextView dateText = (TextView) convertView.findViewById(R.id.TextQueryVolume);
            TextView statusText = (TextView) convertView.findViewById(R.id.TextQueryStatus);

            // The holder is the position row's; its getters are used by slot: code=time,
            // name=volume, cost=name, count=code, market=price, profit=balance, rate=date,
            // value=status. The date view fills the time slot and the volume view the date slot.
            holder = new PositionInfoViews(timeText,quantityText,nameText,codeText,priceText,amountText,dateText,statusText);

            convertView.setTag(holder);
        } else {
            holder = (PositionInfoViews) convertView.getTag();
        }
        // Only positions below getCount are bound, so this get stays inside the list.
        DealQueryResult.DealQuery deal = deals.get(position);

        holder.getCostText().setText(deal.stockName);
        holder.getCountText().setText(deal.stockCode);
        holder.getProfitText().setText(LoginHelper.formatDouble3(deal.businessBalance));
        // A value of 1 gives the buy label and color, 2 the sell label and color.
        if (deal.entrustBs == 1) {//买入
            holder.getValueText().setText("买入");
            holder.getValueText().setTextColor(context.getResources().getColor(R.color.trade_call_border_light));
        } else if (deal.entrustBs == 2) {
            holder.getValueText().setText("卖出");
            holder.getValueText().setTextColor(context.getResources().getColor(R.color.trade_put_border_light));

        }
        // Only an eight-digit date is shown, split after the fourth and sixth digit, e.g. 20150312
        // becomes 2015-03-12.
        String date = String.valueOf(deal.businessDate);
        if (date.length() == 8) {
            date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
            holder.getRateText().setText(date);
        }
        // Short times gain leading zeros to reach six digits, then colons go after every two, e.g.
        // 4501 becomes 004501 and then 00:45:01; over six digits nothing is set.
        String time = String.valueOf(deal.businessTime);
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
        holder.getMarketText().setText(LoginHelper.formatPrice3(deal.businessPrice));
        // businessAmount is printed as is, without the int cast used in DealHistoryAdapter, so a
        // fractional type keeps its decimal part.
        holder.getNameText().setText(String.valueOf(deal.businessAmount));
        return convertView;
    }
}
