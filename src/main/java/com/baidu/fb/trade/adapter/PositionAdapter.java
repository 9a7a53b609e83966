/*
 * Shows each held stock as one row: name, cost, price, amounts, profit and profit rate, plus an
 * optional tag icon. setStocks only stores the list. getView inflates the row once with an
 * OrderViewHolder kept in the row tag. It then picks one color from the sign of incomeBalance and
 * applies it to every text, except that a "--" rate is drawn in the flat color. The icon is chosen
 * from tagType out of three known string values.
 */
package com.baidu.fb.trade.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.trade.activity.holder.OrderViewHolder;
import com.baidu.fb.trade.result.PositionResult;
import com.baidu.fb.util.UiUtil;

import java.util.List;

/**
 * 提供持仓Ui和数据的适配器
 *
 */
public final class PositionAdapter extends BaseAdapter {

    private List<PositionResult.Stock> stocks;

    private LayoutInflater inflater;

    public PositionAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * No notifyDataSetChanged here, unlike the other list adapters; the caller has to trigger the
     * redraw after setting a new list. A null list shows zero rows.
     */
    public final void setStocks(List<PositionResult.Stock> stocks){
        this.stocks = stocks;
    }

    @Override
    public final int getCount() {
        return stocks != null ? stocks.size() : 0;
    }

    @Override
    public final Object getItem(int position) {

        // Returns null for positions past the end or when no list is set, instead of throwing.
        return stocks != null && position < stocks.size() ? stocks.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;

        if (convertView == null){
            convertView = inflater.inflate(R.layout.trade_transaction_list_callput_item_us, null);

            TextView titleText = (TextView) convertView.findViewById(R.id.TextName);
            TextView priceText = (TextView) convertView.findViewById(R.id.TextRevenue);
            TextView amountText = (TextView) convertView.findViewById(R.id.TextCost);
            TextView timeText = (TextView) convertView.findViewById(R.id.TextPosi);
            TextView quantityText = (TextView) convertView.findViewById(R.id.TextMarketValue);
            TextView valueText = (TextView) convertView.findViewById(R.id.TextRevenueRate);
            TextView profitText = (TextView) convertView.findViewById(R.id.TextCuPrice);
            TextView statusText = (TextView) convertView.findViewById(R.id.TextAvaPosi);
            ImageView iconImage = (ImageView) convertView.findViewById(R.id.ImgTag);
            ViewStub viewStub = (ViewStub) convertView.findViewById(R.id.ListviewStub);
            holder = new OrderViewHolder(titleText, priceText, amountText, timeText,
                    quantityText, valueText, profitText,
                    statusText, iconImage, viewStub);

            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        PositionResult.Stock stock = stocks.get(position);

        int color;
        // The sign of incomeBalance picks the row color: above zero the increase color, exactly
        // zero the flat color, anything else the down color.
        if (Double.valueOf(stock.incomeBalance) > 0) {
            color = UiUtil.getIncreaseColor(inflater.getContext());
        } else if (Double.valueOf(stock.incomeBalance) == 0.0) {
            color = UiUtil.getFlatColor(inflater.getContext());
        } else {
            color = UiUtil.getDownColor(inflater.getContext());
        }
        // Holder getters do not match the data they show: time shows enableAmount, quantity
        // holdAmount, price costBalance, status lastPrice, value incomeBalance, profit
        // incomeBalancePercent and amount stockPrice.
        holder.getTimeText().setText(String.valueOf(stock.enableAmount));
        holder.getTimeText().setTextColor(color);
        holder.getQuantityText().setText(String.valueOf(stock.holdAmount));
        holder.getQuantityText().setTextColor(color);
        holder.getPriceText().setText(LoginHelper.formatDouble3(stock.costBalance));
        holder.getPriceText().setTextColor(color);
        holder.getStatusText().setText(LoginHelper.formatDouble3(stock.lastPrice));
        holder.getStatusText().setTextColor(color);
        holder.getValueText().setText(LoginHelper.formatPrice3Double(stock.incomeBalance));
        holder.getValueText().setTextColor(color);
        holder.getProfitText().setText(stock.incomeBalancePercent);
        // A rate of "--" is drawn in the flat color whatever the sign of incomeBalance.
        if (TextUtils.equals(stock.incomeBalancePercent, "--")) {
            holder.getProfitText().setTextColor(UiUtil.getFlatColor(inflater.getContext()));
        } else {
            holder.getProfitText().setTextColor(color);
        }
        holder.getAmountText().setText(LoginHelper.formatPrice3(stock.stockPrice));
        holder.getAmountText().setTextColor(color);
        holder.getTitleText().setText(stock.stockName);
        holder.getTitleText().setTextColor(color);
        // The icon is hidden first, so a recycled row does not keep the icon from an earlier item
        // when the new tagType is empty or unknown.
        holder.getIconImage().setVisibility(View.GONE);
        // Only newConcept, diffStock and announce show an icon, each with its own drawable; null,
        // empty or other tagType values keep it hidden.
        if (!TextUtils.isEmpty(stock.tagType)) {
            if (stock.tagType.equals("newConcept")) {
                holder.getIconImage().setVisibility(View.VISIBLE);
                holder.getIconImage().setBackgroundDrawable(inflater.getContext().getResources().getDrawable(R.drawable.portfolio_hot));
            }else if (stock.tagType.equals("diffStock")){
                holder.getIconImage().setVisibility(View.VISIBLE);
                holder.getIconImage().setBackgroundDrawable(inflater.getContext().getResources().getDrawable(R.drawable.portfolio_transaction));
            }else if (stock.tagType.equals("announce")){
                holder.getIconImage().setVisibility(View.VISIBLE);
                holder.getIconImage().setBackgroundDrawable(inflater.getContext().getResources().getDrawable(R.drawable.portfolio_notice));
            }
        }

        return convertView;
    }

}
