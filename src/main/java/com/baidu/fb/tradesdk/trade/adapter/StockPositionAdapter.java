/*
 * Binds a list of held stock positions to rows of trade_transaction_list_callput_item. getView
 * reuses a TradeListViewHolder kept in the row's tag and picks one color from the sign of the
 * position's income. It then writes the position's fields into the holder's views in that color.
 * The list is set through setStocks and may be null, which getCount and getItem treat as empty.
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

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.trade_util.AccountCacher;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.activity.data.TradeListViewHolder;
import com.baidu.fb.tradesdk.trade.result.PositionResult;

import java.util.List;

/**
 * Stock持仓的Adapter
 */
public final class StockPositionAdapter extends BaseAdapter {

    private List<PositionResult.Stock> stocks;

    private LayoutInflater inflater;

    private final Context context;

    public StockPositionAdapter(LayoutInflater inflater, Context context) {
        this.inflater = inflater;
        this.context = context;
    }

    public final void setStocks(List<PositionResult.Stock> stocks) {
        this.stocks = stocks;
    }

    @Override
    public final int getCount() {
        return (stocks != null) ? stocks.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Positions at or past the end return null.
        return ((stocks != null) && (position < stocks.size())) ? stocks.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView,
                              android.view.ViewGroup parent) {
        View v;
        TradeListViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the item root's layout parameters are not resolved
            // against a parent.
            v = inflater.inflate(CPResourceUtil.getLayoutId("trade_transaction_list_callput_item"), null);
            TextView nameView = (TextView) v.findViewById(CPResourceUtil.getIdId("TextName"));
            TextView priceView = (TextView) v.findViewById(CPResourceUtil.getIdId("TextRevenue"));
            TextView costView = (TextView) v.findViewById(CPResourceUtil.getIdId("TextCost"));
            TextView fullQtyMarketValueView = (TextView) v.findViewById(CPResourceUtil.getIdId("TextPosi"));
            TextView avaQtyMarketValueView = (TextView) v.findViewById(CPResourceUtil.getIdId("TextMarketValue"));
            TextView codeView = (TextView) v.findViewById(CPResourceUtil.getIdId("TextRevenueRate"));
            TextView dateView = (TextView) v.findViewById(CPResourceUtil.getIdId("TextCuPrice"));
            TextView rateView = (TextView) v.findViewById(CPResourceUtil.getIdId("TextAvaPosi"));
            v.findViewById(CPResourceUtil.getIdId("ImgTag"));
            ViewStub stubView = (ViewStub) v.findViewById(CPResourceUtil.getIdId("ListviewStub"));
            // The order of these arguments decides which layout view each holder getter returns,
            // so reordering them moves values between columns.
            viewHolder = new TradeListViewHolder(nameView, priceView, costView
                            , fullQtyMarketValueView, avaQtyMarketValueView, codeView, dateView
                            , rateView, stubView
            );
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (TradeListViewHolder) v.getTag();
        }

        // Rows are read straight from stocks, which must be set and must cover this position
        // whenever the list asks for a view.
        PositionResult.Stock stock = stocks.get(position);
        int color;
        // The row color follows the sign of incomeBalance: above zero uses the rise color, exactly
        // zero the flat color, and below zero the fall color. A null or non-numeric value counts
        // as zero and uses the flat color.
        double income = LoginHelper.parseFloatSafe(stock.incomeBalance);
        if (income > 0) {
            color = AccountCacher.getUpColor(context);
        } else {
            // For example, incomeBalance "12.5" gives the up color, "0" the flat color and "-3.2"
            // the down color.
            if (income == 0.0) {
                color = AccountCacher.getFlatColor(context);
            } else {
                color = AccountCacher.getDownColor(context);
            }
        }
        // Concatenating with an empty string turns enableAmount and holdAmount into text, with no
        // number formatting applied.
        viewHolder.getRemarkView().setText(stock.enableAmount + "");
        viewHolder.getRemarkView().setTextColor(color);
        viewHolder.getAmountView().setText(stock.holdAmount + "");
        viewHolder.getAmountView().setTextColor(color);
        viewHolder.getPriceView().setText(TextFormatUtil.formatThreeDecimals(stock.costBalance));
        viewHolder.getPriceView().setTextColor(color);
        viewHolder.getRateView().setText(LoginHelper.emptyToDash(stock.lastPrice));
        viewHolder.getRateView().setTextColor(color);
        viewHolder.getCodeView().setText(LoginHelper.emptyToDash(stock.incomeBalance));
        viewHolder.getCodeView().setTextColor(color);
        // incomeBalancePercent is shown as given. When it is exactly "--", it takes the flat color
        // instead of the row color, so that placeholder is never drawn in the rise or fall color.
        viewHolder.getStatusView().setText(stock.incomeBalancePercent);
        if (TextUtils.equals(stock.incomeBalancePercent, "--")) {
            viewHolder.getStatusView().setTextColor(AccountCacher.getFlatColor(context));
        } else {
            viewHolder.getStatusView().setTextColor(color);
        }
        // exchangeType picks the currency prefix: "D" adds US$, "H" adds HK$, and any other value,
        // null included, shows the price with no prefix. For example, exchangeType "H" shows HK$
        // followed by the emptyToDash result for stockPrice.
        if (TextUtils.equals("D", stock.exchangeType)) {
            viewHolder.getDateView().setText("US$" + LoginHelper.emptyToDash(stock.stockPrice));
        } else if (TextUtils.equals("H", stock.exchangeType)) {
            viewHolder.getDateView().setText("HK$" + LoginHelper.emptyToDash(stock.stockPrice));
        } else {
            viewHolder.getDateView().setText(LoginHelper.emptyToDash(stock.stockPrice));
        }
        viewHolder.getDateView().setTextColor(color);
        viewHolder.getNameView().setText(stock.stockName);
        viewHolder.getNameView().setTextColor(color);

        return v;
    }

}
