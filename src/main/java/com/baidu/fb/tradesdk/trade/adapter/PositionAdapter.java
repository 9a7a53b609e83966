/*
 * Renders stock positions in a list and lets one row expand into an action popup. setStocks swaps
 * in a new list and collapses any expanded row. toggleExpanded records which row is expanded, and
 * getView reads that index while binding each row. Each row's text is coloured by the sign of its
 * income, and the price gets a currency prefix chosen by exchange type. The expanded row inflates
 * its popup, dims it for exchange types other than sh and sz, and copies the stock's fields into
 * the shared PositionCallback before binding the popup to it.
 */
package com.baidu.fb.tradesdk.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.trade_util.AccountCacher;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.activity.data.TradeListViewHolder;
import com.baidu.fb.tradesdk.trade.callback.PositionCallback;
import com.baidu.fb.tradesdk.trade.result.PositionResult;
import com.baidu.fb.tradesdk.trade.view.TradeListPopup;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

public final class PositionAdapter extends BaseAdapter {
    private List<PositionResult.Stock> stocks;
    private LayoutInflater inflater;
    /**
     * Adapter index of the expanded row: -1 before any data, and -100 after a collapse or reload.
     * Neither value matches any row.
     */
    private int selectedIndex = -1;
    private final Context context;
    /**
     * One callback object shared by all rows; each bind of the expanded row overwrites its fields
     * with that row's stock.
     */
    private final PositionCallback tradeInfo;

    /**
     * Recurses through view groups and sets alpha only on leaf views, so every descendant leaf
     * gets the value while the groups' own alpha stays unchanged.
     */
    private void applyAlpha(View view, Float alpha) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int index = 0; index < viewGroup.getChildCount(); ++index) {
                applyAlpha(viewGroup.getChildAt(index), alpha);
            }
        } else {
            ViewHelper.setAlpha(view, alpha);
        }
    }

    public PositionAdapter(LayoutInflater inflater,
                           Context context, PositionCallback tradeInfo) {
        this.inflater = inflater;
        this.context = context;
        this.tradeInfo = tradeInfo;
    }

    /**
     * The stored index is position minus one, so the caller's position is one ahead of the adapter
     * index. For example, toggling position 3 expands adapter row 2, and toggling 3 again sets
     * -100 and collapses it.
     */
    public final void toggleExpanded(int position) {
        if (selectedIndex == position - 1) {
            selectedIndex = -100;
        } else {
            selectedIndex = position - 1;
        }
    }

    /**
     * A null list is ignored and the current data stays. Otherwise the list is kept by reference,
     * and any expanded row is collapsed before the redraw.
     */
    public final void setStocks(List<PositionResult.Stock> positions) {
        if (positions != null) {
            stocks = positions;
            selectedIndex = -100;
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return stocks != null ? stocks.size() : 0;
    }

    @Override
    public final Object getItem(int index) {
        return null;
    }

    @Override
    public final long getItemId(int index) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        TradeListViewHolder holder;

        // The layout's views are looked up once and handed to the holder; recycled rows pull the
        // holder back from the tag.
        if (view == null) {
            view = inflater.inflate(CPResourceUtil.getLayoutId("trade_postion_list_item"), null);
            TextView TextName = (TextView) view.findViewById(CPResourceUtil.getIdId("TextName"));
            TextView TextRevenue = (TextView) view.findViewById(CPResourceUtil.getIdId("TextRevenue"));
            TextView TextCost = (TextView) view.findViewById(CPResourceUtil.getIdId("TextCost"));
            TextView TextPosi = (TextView) view.findViewById(CPResourceUtil.getIdId("TextPosi"));
            TextView TextMarketValue = (TextView) view.findViewById(CPResourceUtil
                    .getIdId("TextMarketValue"));
            TextView TextRevenueRate = (TextView) view.findViewById(CPResourceUtil
                    .getIdId("TextRevenueRate"));
            TextView TextCuPrice = (TextView) view.findViewById(CPResourceUtil.getIdId("TextCuPrice"));
            TextView TextAvaPosi = (TextView) view.findViewById(CPResourceUtil.getIdId("TextAvaPosi"));
            view.findViewById(CPResourceUtil.getIdId("ImgTag"));
            ViewStub ListviewStub = (ViewStub) view.findViewById(CPResourceUtil.getIdId("ListviewStub"));
            holder = new TradeListViewHolder(TextName, TextRevenue, TextCost, TextPosi,
                    TextMarketValue, TextRevenueRate, TextCuPrice, TextAvaPosi, ListviewStub);
            view.setTag(holder);
        } else {
            holder = (TradeListViewHolder) view.getTag();
        }

        // position indexes stocks directly, so this lookup stays in step with getCount over the
        // same list.
        PositionResult.Stock stock = stocks.get(position);

        TradeListPopup popup = null;

        int color;
        // The sign of incomeBalance picks the rise, flat or fall colour for the whole row.
        // An empty or null incomeBalance, which the income column shows as "--", counts as zero.
        double income = TextUtils.isEmpty(stock.incomeBalance) ? 0 : Double.valueOf(stock.incomeBalance);
        if (income > 0) {
            color = AccountCacher.getUpColor(context);
        } else if (income == 0) {
            color = AccountCacher.getFlatColor(context);
        } else {
            color = AccountCacher.getDownColor(context);
        }

        // Each holder view takes one stock field in the row colour: available amount, held amount,
        // cost to three decimals, last price, income, income percent, current price and name.
        holder.getRemarkView().setText(String.valueOf(stock.enableAmount));
        holder.getRemarkView().setTextColor(color);
        holder.getAmountView().setText(String.valueOf(stock.holdAmount));
        holder.getAmountView().setTextColor(color);
        holder.getPriceView().setText(AdvertisementLoader.formatThreeDecimals(stock.costBalance));
        holder.getPriceView().setTextColor(color);
        holder.getRateView().setText(AdvertisementLoader.formatPriceOrDash(stock.lastPrice));
        holder.getRateView().setTextColor(color);
        holder.getCodeView().setText(AdvertisementLoader.formatPriceOrDash(stock.incomeBalance));
        holder.getCodeView().setTextColor(color);
        holder.getStatusView().setText(stock.incomeBalancePercent);
        // A percent of "--" means there is no figure, so it uses the flat colour whatever the
        // income sign.
        if (TextUtils.equals(stock.incomeBalancePercent, "--")) {
            holder.getStatusView().setTextColor(AccountCacher.getFlatColor(context));
        } else {
            holder.getStatusView().setTextColor(color);
        }
        // Exchange type D prefixes the formatted price with US$ and H with HK$; any other type
        // shows the formatted price alone.
        if (TextUtils.equals("D", stock.exchangeType)) {
            holder.getDateView().setText("US$" + AdvertisementLoader.formatPriceOrDash(stock.stockPrice));
        } else if (TextUtils.equals("H", stock.exchangeType)) {
            holder.getDateView().setText("HK$" + AdvertisementLoader.formatPriceOrDash(stock.stockPrice));
        } else {
            holder.getDateView().setText(AdvertisementLoader.formatPriceOrDash(stock.stockPrice));
        }
        holder.getDateView().setTextColor(color);
        holder.getNameView().setText(stock.stockName);
        holder.getNameView().setTextColor(color);
        // Only the row whose adapter index equals selectedIndex gets a popup. Making the stub
        // visible inflates it on first use, and the popup is then found by its own id.
        if (selectedIndex == position) {
            holder.getEmptyStub().setVisibility(View.VISIBLE);
            popup = (TradeListPopup) view.findViewById(CPResourceUtil.getIdId("ListviewPopup"));
            // The popup gets full alpha and is enabled for sh or sz in any letter case; any other
            // exchange type gets 0.6 alpha and is disabled.
            boolean enabled = true;
            // only Shanghai and Shenzhen positions are fully enabled
            if (TextUtils.equals("sh", stock.exchangeType.toLowerCase()) || TextUtils.equals("sz", stock.exchangeType.toLowerCase())) {
                applyAlpha(popup, 1.0F);
                enabled = true;
            } else {
                applyAlpha(popup, 0.6F);
                enabled = false;
            }
            holder.setPopup(popup);
            // These assignments overwrite the shared callback each time the expanded row binds, so
            // it holds the most recently bound expanded stock.
            tradeInfo.stockName = stock.stockCode;
            tradeInfo.stockCode = stock.stockName;
            tradeInfo.stockMarket = stock.uniqueStockCode;
            tradeInfo.stockType = stock.exchangeType;
            tradeInfo.errorCode = stock.asset;
            // stocks.get(selectedIndex) is this row's stock, because this branch runs only when
            // selectedIndex equals position.
            holder.getPopup().bind(holder.getPopup(), tradeInfo, stocks.get(selectedIndex), enabled);
        } else {
            // A recycled row may still hold a popup from an earlier expanded position, so it is
            // hidden here to keep collapsed rows plain.
            if (holder.getPopup() != null) {
                holder.getPopup().setVisibility(View.GONE);
            }
        }

        return view;
    }
}
