/*
 * Renders held stock positions into trade_postion_list_item rows and lets one row show an expanded
 * popup. setStocks stores the caller's list, clears the expansion and notifies the view.
 * toggleExpanded records which row is open. getView binds each stock's fields, colours them by the
 * sign of incomeBalance, shows an optional tag icon, and shows or hides the popup by comparing the
 * row position with expandedIndex. An OrderViewHolder kept as each row's tag carries the looked-up
 * views, plus the popup once it has been inflated.
 */
package com.baidu.fb.trade.adapter;

import android.content.Context;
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
import com.baidu.fb.news.view.RecommendHeaderView;
import com.baidu.fb.trade.activity.holder.OrderViewHolder;
import com.baidu.fb.trade.result.PositionResult;
import com.baidu.fb.tradesdk.trade.view.TradeListPopup;
import com.baidu.fb.util.UiUtil;

import java.util.List;

/**
 * 持仓 adapter
 */
public final class PositionAdapter2 extends BaseAdapter {
    private final Context context;

    private List<PositionResult.Stock> stocks;

    // 当前展开的项
    private int expandedIndex = -1;

    private LayoutInflater mInflater;

    public PositionAdapter2(LayoutInflater inflater, Context context) {
        super();
        mInflater = inflater;
        this.context = context;
    }

    /**
     * The argument is shifted down by one before it is stored, so passing 3 opens row 2, and
     * passing 3 again closes it. This method only changes state, so callers must call
     * notifyDataSetChanged for rows to redraw.
     */
    public final void toggleExpanded(final int positionWithoutHeaderCount) {
        if (expandedIndex == positionWithoutHeaderCount - 1) {
            // 之前展开，现在却闭合
            expandedIndex = -100;
        } else {
            expandedIndex = positionWithoutHeaderCount - 1;
        }
    }

    /**
     * A null list is ignored and leaves both the data and the open row unchanged. Otherwise the
     * caller's list is kept by reference.
     */
    public final void setStocks(final List<PositionResult.Stock> stocks) {
        if (null != stocks) {
            this.stocks = stocks;
            // 刷新数据的时候把展开的状态冲掉
            expandedIndex = -100;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        // 持仓数量
        return null != stocks ? stocks.size() : 0;
    }

    @Override
    public final Object getItem(final int position) {
        // No stock object or id is exposed per row.
        return null;
    }

    @Override
    public final long getItemId(final int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        OrderViewHolder v_h = null;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.trade_postion_list_item, null);

            final TextView stockNameText = (TextView) convertView.findViewById(R.id.TextName);
            final TextView revenueText = (TextView) convertView.findViewById(R.id.TextRevenue);
            final TextView costText = (TextView) convertView.findViewById(R.id.TextCost);
            final TextView posiText = (TextView) convertView.findViewById(R.id.TextPosi);
            final TextView marketValueText = (TextView) convertView.findViewById(R.id.TextMarketValue);
            final TextView revenueRateText = (TextView) convertView.findViewById(R.id.TextRevenueRate);
            final TextView curPriceText = (TextView) convertView.findViewById(R.id.TextCuPrice);
            final TextView avaPosiText = (TextView) convertView.findViewById(R.id.TextAvaPosi);

            final ImageView imgTipTag = (ImageView) convertView.findViewById(R.id.ImgTag);

            // The stub stays uninflated until its row is expanded, so collapsed rows do not build
            // the popup.
            final ViewStub listViewStub = (ViewStub) convertView.findViewById(R.id.ListviewStub);

            // Used by slot: title=name, value=income, price=cost, quantity=held, amount=market
            // value, profit=income rate, status=current price, time=sellable.
            v_h = new OrderViewHolder(stockNameText, revenueText, costText, posiText, marketValueText, revenueRateText, curPriceText,
                    avaPosiText, imgTipTag, listViewStub);
            convertView.setTag(v_h);
        } else {
            // Recycled rows always carry this holder, which is set when each row is inflated.
            v_h = (OrderViewHolder) convertView.getTag();
        }

        // 赋值
        final PositionResult.Stock stock = stocks.get(position);

        // 上涨 、下跌、平
        int color;
        // Positive income picks the increase colour, exactly zero picks the flat colour, and any
        // other value picks the down colour. That single colour is then applied to every text
        // field below.
        if (Double.valueOf(stock.incomeBalance) > 0) {
            color = UiUtil.getIncreaseColor(context);
        } else if (Double.valueOf(stock.incomeBalance) == 0) {
            color = UiUtil.getFlatColor(context);
        } else {
            color = UiUtil.getDownColor(context);
        }

        // 可卖
        v_h.getTimeText().setText(String.valueOf(stock.enableAmount));
        v_h.getTimeText().setTextColor(color);

        // 持股
        v_h.getQuantityText().setText(String.valueOf(stock.holdAmount));
        v_h.getQuantityText().setTextColor(color);

        // 成本
        v_h.getPriceText().setText(LoginHelper.formatTwoDecimals(stock.costBalance));
        v_h.getPriceText().setTextColor(color);

        // 现价
        v_h.getStatusText().setText(LoginHelper.formatTwoDecimals(stock.lastPrice));
        v_h.getStatusText().setTextColor(color);

        // 收益
        v_h.getValueText().setText(LoginHelper.formatPrice2(stock.incomeBalance));
        v_h.getValueText().setTextColor(color);

        // 收益率
        v_h.getProfitText().setText(stock.incomeBalancePercent);
        // The "--" placeholder rate is always drawn in the flat colour, whatever the income sign.
        if (TextUtils.equals(stock.incomeBalancePercent, "--")) {
            v_h.getProfitText().setTextColor(UiUtil.getFlatColor(context));
        } else {
            v_h.getProfitText().setTextColor(color);
        }

        // 市值
        v_h.getAmountText().setText(LoginHelper.formatPrice3(stock.stockPrice));
        v_h.getAmountText().setTextColor(color);

        // 股票名称
        v_h.getTitleText().setText(stock.stockName);
        v_h.getTitleText().setTextColor(color);

        // The tag image is hidden first, and shown again only for a known tag.
        v_h.getIconImage().setVisibility(View.GONE);
        if (!TextUtils.isEmpty(stock.tagType)) {
            if (stock.tagType.equals("newConcept")) {
                v_h.getIconImage().setVisibility(View.VISIBLE);
                v_h.getIconImage().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.portfolio_hot));
            } else if (stock.tagType.equals("diffStock")) {
                v_h.getIconImage().setVisibility(View.VISIBLE);
                v_h.getIconImage().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.portfolio_transaction));
            } else if (stock.tagType.equals("announce")) {
                v_h.getIconImage().setVisibility(View.VISIBLE);
                v_h.getIconImage().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.portfolio_notice));
            }

        }

        // 展开的项显示弹出视图
        if (expandedIndex == position) {
            // Making the ViewStub visible inflates it the first time. Later calls make the already
            // inflated view visible again. The ListviewPopup lookup then finds that inflated view,
            // and the holder keeps it so the row can hide it when collapsed.
            v_h.getDetailStub().setVisibility(View.VISIBLE);
            final TradeListPopup positionPopup = (TradeListPopup) convertView.findViewById(R.id.ListviewPopup);
            v_h.setExpandView(positionPopup);
            // 有新概念标签时传2，否则传1
            if (!TextUtils.isEmpty(stock.tagType) && stock.tagType.equals("newConcept") && stock.tag.newConcept != null) {
                RecommendHeaderView.clearPopupListeners(2, v_h.getExpandView());
            } else {
                RecommendHeaderView.clearPopupListeners(1, v_h.getExpandView());
            }
        } else {
            // Only a row that was expanded at some point has a popup to hide. A row never expanded
            // has a null popup and nothing to do.
            if (v_h.getExpandView() != null) {
                v_h.getExpandView().setVisibility(View.GONE);
            }
        }

        return convertView;
    }

}
