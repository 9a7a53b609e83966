/*
 * Builds and feeds the trend chart of one stock. For MINUTES charts of exchange type A on a market
 * that LoginHelper.isValidPushType accepts, it also adds a side panel of order-book levels and a
 * tick list. onStart adds the chart and possibly the side panel. setupDealsPanel must then follow
 * with the first TimelineChart to create the tabs, the buy/sell view and the tick adapter, and
 * updateDealsList refreshes levels and ticks with each new data set. The package-visible view
 * fields are shared with DealsTabChangeListener, which inflates the detail view on demand, while
 * the inner click listeners flip the tabs between the two views.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.common.chart.TimelineChart;
import com.baidu.fb.portfolio.graphics.staticchart.layer.KlineLayer;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.graphics.widgets.ClickOnlyLinearLayout;
import com.baidu.fb.portfolio.graphics.widgets.ClickScrollListView;
import com.baidu.fb.portfolio.graphics.widgets.MinuteTickAdapter;
import com.baidu.fb.portfolio.graphics.widgets.ResizeTextView;
import com.baidu.fb.portfolio.graphics.widgets.data.TripleTextHolder;

import dalberen.pb.Ask;
import dalberen.pb.Bid;

import java.util.List;

/**
 * Function        : 分时实时委托窗口
 */
public final class TrendChartPanel extends TrendChartListener {

    /**
     * Used to get the inflater and build the spacer view; DealsTabChangeListener also passes it
     * when logging taps.
     */
    final Context context;
    final LayoutInflater inflater;

    /**
     * Side-panel root; it stays null unless onStart's minutes condition held, and setupDealsPanel
     * and the tab listener both depend on it.
     */
    LinearLayout minutesDealsView;
    /**
     * Created by setupDealsPanel, or by the tab listener if it is still null when the buy/sell tab
     * is checked.
     */
    LinearLayout buySellView;
    /**
     * Created only by the tab listener on the first visit to the detail tab.
     */
    LinearLayout specDealsView;

    ClickScrollListView specListView;
    RadioGroup dealsTabs;

    /**
     * Tick adapter built in setupDealsPanel and shared with the detail list once that list exists.
     */
    MinuteTickAdapter dealsAdapter;

    private final ViewGroup container;
    private final TrendChartView.ChartType chartType;
    private final KLineConfig.StockExchangeType exchangeType;
    private final TrendChartActivity.ChartEventListener callbacks;
    /**
     * Row container inside buySellView whose children updateDealsList either rebuilds or
     * refreshes.
     */
    private LinearLayout buySellLayout;
    private TrendChartView chartView;
    /**
     * Market code passed to the series length, the price format, the push check and the tick
     * adapter.
     */
    private int market;

    /**
     * Single instance handed to the detail list, so that a tap there checks the buy/sell tab.
     */
    final BuySellTabListener scrollListener = new BuySellTabListener();

    public TrendChartPanel(Context context, ViewGroup container, TrendChartView.ChartType chartType,
            KLineConfig.StockExchangeType exchangeType, int market, TrendChartActivity.ChartEventListener callbacks) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.chartType = chartType;
        this.exchangeType = exchangeType;
        this.callbacks = callbacks;
        this.market = market;
        this.container = container;
    }

    @Override
    @SuppressLint("InflateParams")
    public void onStart() {
        // The chart gets width 0 with weight 4 and the deals panel weight 1, so when both are
        // present they share the container's width 4:1.
        chartView = new TrendChartView(context, chartType, exchangeType, callbacks,
                KLineConfig.timeSeriesLength(chartType, false, exchangeType, market), false, market);
        container.addView(chartView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4));

        // In every other case minutesDealsView stays null and only the chart is shown.
        if (chartType == TrendChartView.ChartType.MINUTES && exchangeType == KLineConfig.StockExchangeType.A
                && LoginHelper.isValidPushType(market)) {
            minutesDealsView = (LinearLayout) this.inflater.inflate(R.layout.layout_trendchart_minutes_deals, null);
            container.addView(minutesDealsView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Only TimelineChart data reaches the chart; other kinds of data set are ignored.
     */
    @Override
    public void onDataRangeRequested(ChartDataSet<?> holder, int startIndex, int endIndex) {
        if (holder instanceof TimelineChart) {
            chartView.setTrendData((TimelineChart) holder);
        }
    }

    /**
     * Requires onStart to have created minutesDealsView. The adapter is built from the holder's
     * ticks and previous close before updateDealsList fills the rows. The tab listener is attached
     * before check, so a check that changes the selection reaches the listener.
     */
    @SuppressLint("InflateParams")
    public void setupDealsPanel(TimelineChart holder) {
        dealsTabs = (RadioGroup) minutesDealsView.findViewById(R.id.TabsDeals);
        buySellView = (ClickOnlyLinearLayout) this.inflater.inflate(
                R.layout.layout_trendchart_minutes_buysell_deals, null);
        buySellView.setOnClickListener(new SpecTabClickListener());
        minutesDealsView.addView(buySellView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        buySellLayout = (LinearLayout) buySellView.findViewById(R.id.buysellLayout);

        dealsAdapter = new MinuteTickAdapter(holder.getData().ticks, holder.getPreClose(), this.inflater, exchangeType,
                market);
        updateDealsList(holder);

        dealsTabs.setOnCheckedChangeListener(new DealsTabChangeListener(this));
        // Hollow mode, written by DealsTabChangeListener on every switch, picks the starting tab:
        // true starts on buy/sell, false on the detail list.
        dealsTabs.check(KlineLayer.isHollowMode()
                ? R.id.TabBuySell : R.id.TabSpeci);
    }

    /**
     * Rebuilds the chart with the type fixed at construction and a series length recomputed by
     * KLineConfig.
     */
    @Override
    public void onChartTypeChanged(TrendChartView.ChartType type) {
        chartView.resetChart(chartType, KLineConfig.timeSeriesLength(chartType, false, exchangeType, market), false);
    }

    /**
     * Reloading only pauses the chart's renderer here.
     */
    @Override
    public void onReload() {
        chartView.pauseRenderer();
    }

    /**
     * 更新分时实时报价5档列表
     */
    public void updateDealsList(TimelineChart holder) {

        // Requires setupDealsPanel to have set buySellLayout. For example, with three asks and two
        // bids the layout has 6 children and the spacer at child 3. If the next data set has two
        // asks and three bids, the count still matches, but child 2 is a tagged row, so the rows
        // are rebuilt.
        List<Ask> asks = holder.getData().asks;
        List<Bid> bids = holder.getData().bids;

        // A layout with one row per level and the untagged spacer after the asks was built for
        // these levels, so only the texts and colours are refreshed; otherwise the rows are rebuilt.
        if (buySellLayout.getChildCount() == asks.size() + 1 + bids.size()
                && buySellLayout.getChildAt(asks.size()).getTag() == null) {
            // update

            // 卖档
            int i = 0;
            int size = asks.size();
            while (i < size) {
                // Asks are shown in reverse, so 卖5 is on top and 卖1 is next to the spacer. For
                // example, with five levels i = 0 reads asks.get(4) and is labelled 卖5.
                // Fewer levels are handled by counting from the list size.
                Ask ask = asks.get(size - 1 - i);
                TripleTextHolder v = (TripleTextHolder) buySellLayout.getChildAt(i).getTag();

                // The label counts down from the list size, the price colour compares the price
                // with the previous close, and the volume is read as an int and then formatted.
                v.getFirst().setText("卖" + (size - i));
                v.getSecond().setText(
                        LoginHelper.formatPriceByExchange(exchangeType, market, ask.price.floatValue()));
                KLineConfig.setColorByComparison(v.getSecond(), holder.getPreClose(),
                        ask.price.floatValue());

                v.getThird().setText(LoginHelper.formatAmountUnits((float) ask.volume.intValue()));

                ++ i;
            }

            // 跳过卖档与买档之间的分隔视图
            i = asks.size() + 1;

            // 买档
            size = bids.size();
            // j indexes bids while i, starting past the spacer, indexes layout children; with five
            // asks, the first bid goes to child 6 and is labelled 买1.
            int j = 0;
            while (j < size) {
                Bid bid = bids.get(j);

                TripleTextHolder v = (TripleTextHolder) buySellLayout.getChildAt(i).getTag();

                v.getFirst().setText("买" + (j + 1));
                v.getSecond().setText(
                        LoginHelper.formatPriceByExchange(exchangeType, market, bid.price.floatValue()));
                KLineConfig.setColorByComparison(v.getSecond(), holder.getPreClose(),
                        bid.price.floatValue());
                v.getThird().setText(LoginHelper.formatAmountUnits((float) bid.volume.intValue()));

                ++ j;
                ++ i;
            }
        } else {
            // init
            buySellLayout.removeAllViews();

            // 卖档
            int size = asks.size();
            // With no asks and no bids, both loops add nothing and the layout holds just the
            // spacer, which later empty data sets then match without change.
            int i = 0;
            while (i < size) {
                // Inflating with the parent but attachToRoot false yields params generated for
                // buySellLayout, which are replaced below by weight-1 params on every row.
                View view = this.inflater.inflate(R.layout.list_item_trendchart_minutes_buysell, buySellLayout, false);

                TripleTextHolder v = new TripleTextHolder((ResizeTextView) view.findViewById(R.id.TextBuySellTag),
                        (ResizeTextView) view.findViewById(R.id.TextBuySellPrice),
                        (ResizeTextView) view.findViewById(R.id.TextBuySellVolume));

                Ask ask = asks.get(size - 1 - i);
                v.getFirst().setText("卖" + (size - i));
                v.getSecond().setText(
                        LoginHelper.formatPriceByExchange(exchangeType, market, ask.price.floatValue()));
                KLineConfig.setColorByComparison(v.getSecond(), holder.getPreClose(),
                        ask.price.floatValue());
                v.getThird().setText(LoginHelper.formatAmountUnits((float) ask.volume.intValue()));

                // The tag marks the view as a reusable row; the update branch reads it back and
                // the spacer has none.
                view.setTag(v);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
                buySellLayout.addView(view);

                ++ i;
            }

            // 卖档与买档之间的分隔，高15dp
            buySellLayout.addView(new View(this.context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(FbApplication.getInstance(), 15.0F)));

            // 买档
            size = bids.size();
            i = 0;
            while (i < size) {
                Bid bid = bids.get(i);

                View view = this.inflater.inflate(R.layout.list_item_trendchart_minutes_buysell, buySellLayout, false);

                TripleTextHolder v = new TripleTextHolder((ResizeTextView) view.findViewById(R.id.TextBuySellTag),
                        (ResizeTextView) view.findViewById(R.id.TextBuySellPrice),
                        (ResizeTextView) view.findViewById(R.id.TextBuySellVolume));

                v.getFirst().setText("买" + (i + 1));
                v.getSecond().setText(
                        LoginHelper.formatPriceByExchange(exchangeType, market, bid.price.floatValue()));
                KLineConfig.setColorByComparison(v.getSecond(), holder.getPreClose(),
                        bid.price.floatValue());
                v.getThird().setText(LoginHelper.formatAmountUnits((float) bid.volume.intValue()));

                view.setTag(v);

                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
                buySellLayout.addView(view);

                ++ i;
            }
        }

        // Once the adapter exists, it receives the holder's latest ticks and is told to redraw its
        // rows.
        if (dealsAdapter != null) {
            this.dealsAdapter.setTicks(holder.getData().ticks);
            this.dealsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the chart's real-time state when the panel is released.
     */
    @Override
    public void onRelease() {
        chartView.resetRealtime();
    }

    /**
     * 供外部事件引用
     */
    public void requestChartRender() {
        chartView.requestRender();
    }

    /**
     * 分时实时委托查看更多，切换tab
     */
    final class SpecTabClickListener implements View.OnClickListener {
        /**
         * A click on the buy/sell view checks the detail tab, which makes DealsTabChangeListener
         * show the detail list.
         */
        @Override
        public void onClick(View v) {
            dealsTabs.check(R.id.TabSpeci);
        }
    }

    /**
     * 分时实时委托查看更多，切换tab
     */
    final class BuySellTabListener implements ClickScrollListView.TapListener {

        /**
         * Handed to the detail list as scrollListener; a tap there checks the buy/sell tab and so
         * switches back.
         */
        @Override
        public void onTap() {
            dealsTabs.check(R.id.TabBuySell);
        }

    }

}
