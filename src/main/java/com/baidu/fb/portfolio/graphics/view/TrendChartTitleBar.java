/*
 * Builds and swaps the single-row title bar shown above a chart inside the R.id.Titlebar
 * container. Every show, switch or init method clears the container and adds one bar: default
 * quote, net value, hold, minutes or candles. Each bar is inflated at most once, cached in a field
 * and re-added at 40dp height when chosen again. A bar's text views are looked up only when that
 * bar is first inflated, so each update method depends on the matching show or init call having
 * run first. Values are formatted through LoginHelper by exchange type and chart kind, and
 * coloured through KLineConfig.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.fund.NetWorthSeries;
import com.baidu.fb.common.widget.AutoResizeTextView;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig.StockExchangeType;
import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;
import com.baidu.fb.portfolio.graphics.widgets.ResizeTextView;
import com.baidu.fb.portfolio.graphics.widgets.data.TitleBarData;

import dalberen.pb.Kline;
import dalberen.pb.Mash;
import dalberen.pb.NetWorthSpot;
import dalberen.pb.StockBets;
import dalberen.pb.TimeLine;

import java.text.DecimalFormat;

/**
 * 各个分时图对应标题栏的显示管理类
 */
public final class TrendChartTitleBar {

    /**
     * 当前context
     */
    private final Context context;

    /**
     * 分时图布局
     */
    private final ViewGroup parent;

    /**
     * 分时图解析器
     */
    private final LayoutInflater inflater;

    /**
     * 图表类型
     */
    private final int chartKind;

    /**
     * 分时图标题数据
     */
    private final TitleBarData titleData;

    /**
     * 股票交易所类型
     */
    private final StockExchangeType exchangeType;

    /**
     * 默认标题布局
     */
    private LinearLayout defaultBar;

    /**
     * 净值型标题布局
     */
    private LinearLayout netValueBar;

    /**
     * 蜡烛图标题布局
     */
    private LinearLayout candlesBar;

    /**
     * 分时标题布局
     */
    private LinearLayout minutesBar;

    /**
     * Bar used by initTitleBar when chartKind is 5 with a WORTH type, and filled by
     * updateNetWorthTitleBar. It stays null until then.
     */
    private LinearLayout holdBar;

    /**
     * Candle bar views. They are assigned only when initTitleBar first inflates candlesBar and
     * stay null before that.
     */
    private TextView variationText;
    private TextView dateText;
    private ResizeTextView closePriceText;
    private ResizeTextView lowPriceText;
    private ResizeTextView openPriceText;
    private ResizeTextView highPriceText;

    /**
     * Minutes bar views, assigned when initTitleBar first inflates minutesBar. minuteVolumeLabel
     * is instead looked up lazily in updateMinuteTitleBar.
     */
    private ResizeTextView minuteAvgText;
    private ResizeTextView minuteVolumeText;
    private ResizeTextView minutePriceText;
    private TextView minuteVariationText;
    private TextView minuteTimeText;
    private TextView minuteVolumeLabel;
    private TextView minuteAvgLabel;

    /**
     * Net value bar views. They are looked up inside netValueBar the first time
     * showNetValueTitleBar runs.
     */
    private ResizeTextView hsRatioText;
    private ResizeTextView threeMonthsText;
    private ResizeTextView threeMonthsLabel;
    private ResizeTextView netNameText;

    /**
     * 股票名称
     */
    private AutoResizeTextView nameText;

    /**
     * 股票价格
     */
    private ResizeTextView priceText;
    /**
     * 涨跌幅
     */
    private TextView changeText;
    /**
     * 时间(更新时间)
     */
    private ResizeTextView timeText;

    /**
     * Found once in the constructor. Every method that shows a bar empties it first, so at most
     * one bar is attached at a time.
     */
    private RelativeLayout titleBarContainer;

    /**
     * 净值持有标题栏的控件
     */
    private ResizeTextView holdNetValueText;
    /**
     * Assigned together with holdNetValueText when initTitleBar first inflates holdBar.
     */
    private ResizeTextView holdVarText;
    private ResizeTextView holdHsText;
    private ResizeTextView holdTimeText;

    public TrendChartTitleBar(Context context, ViewGroup parent, TitleBarData titleData,
            StockExchangeType exchangeType, int chartKind, TrendChartView.ChartType chartType) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.parent = parent;
        this.chartKind = chartKind;
        this.titleData = titleData;
        this.exchangeType = exchangeType;
        titleBarContainer = (RelativeLayout) this.parent.findViewById(R.id.Titlebar);

        // 其他面板不进行赋值
        if (titleData != null && (this.chartKind == 5
                && (chartType == ChartType.WORTH_1 || chartType == ChartType.WORTH_3
                || chartType == ChartType.WORTH_6 || chartType == ChartType.WORTH_12))) {
            // With non-null data, chartKind 5 and a WORTH type, no default bar is built.
            // defaultBar then stays null, and updateStockBetsTitleBar returns without doing
            // anything.
            return;
        } else {
            // The layout is inflated without a root, so its size comes from the LayoutParams given
            // to addView. The height is 40dp in pixels, truncated by the cast: density 2.625 gives
            // 105 and density 1.5 gives 60.
            defaultBar = (LinearLayout)inflater.inflate(R.layout.layout_trendchart_default_titlebar, null);
            float density = FbApplication.getDisplayMetrics().density;
            titleBarContainer.addView(defaultBar,
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (40.0F * density)));
            // The lookups go through parent and only succeed because defaultBar was attached to
            // the container on the line above.
            nameText = (AutoResizeTextView) this.parent.findViewById(R.id.TextDescName);
            priceText = (ResizeTextView) this.parent.findViewById(R.id.TextDescPrice);
            changeText = (TextView) this.parent.findViewById(R.id.TextDescVariation);
            timeText = (ResizeTextView) this.parent.findViewById(R.id.TextDescTime);

            // The price text and the change text are both coloured from the same change ratio, not
            // from comparing prices.
            priceText.setText(LoginHelper.formatPriceByExchange(this.exchangeType, this.chartKind, this.titleData.getPrice()));
            KLineConfig.setChangeColor(changeText, this.titleData.getChangeRatio());
            changeText.setText(LoginHelper.formatTwoDecimals(this.titleData.getChangeRatio()));
            KLineConfig.setChangeColor(priceText, this.titleData.getChangeRatio());

            // Shows the label "时间 " followed by the hour-minute form of the data's time.
            timeText.setText("时间 " + LoginHelper.formatHourMinute(this.titleData.getTime()));
            nameText.setText(this.titleData.getName());
        }
    }

    /**
     * 显示默认的标题栏
     * 
     */
    public void showDefaultTitleBar() {
        titleBarContainer.removeAllViews();
        // Builds the default bar the same way the constructor does. This covers the case where the
        // constructor returned early.
        if (defaultBar == null) {
            defaultBar = (LinearLayout)inflater.inflate(R.layout.layout_trendchart_default_titlebar, null);
            float density = FbApplication.getDisplayMetrics().density;
            titleBarContainer.addView(defaultBar,
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (density * 40.0F)));
            nameText = (AutoResizeTextView) parent.findViewById(R.id.TextDescName);
            priceText = (ResizeTextView) parent.findViewById(R.id.TextDescPrice);
            changeText = (TextView) parent.findViewById(R.id.TextDescVariation);
            timeText = (ResizeTextView) parent.findViewById(R.id.TextDescTime);

            priceText.setText(LoginHelper.formatPriceByExchange(exchangeType, chartKind, titleData.getPrice()));
            KLineConfig.setChangeColor(changeText, titleData.getChangeRatio());
            changeText.setText(LoginHelper.formatTwoDecimals(titleData.getChangeRatio()));
            KLineConfig.setChangeColor(priceText, titleData.getChangeRatio());

            timeText.setText("时间 " + LoginHelper.formatHourMinute(titleData.getTime()));
            nameText.setText(titleData.getName());
        } else {
            // Reuses the cached bar. Its texts keep their last values and are not refreshed from
            // titleData.
            float density = FbApplication.getDisplayMetrics().density;
            titleBarContainer.addView(defaultBar,
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (density * 40.0F)));
        }
    }

    /**
     * 显示净值日图的标题栏
     * @param netWorthSeries series
     * @param type 图表类型
     */
    public void showNetValueTitleBar(NetWorthSeries netWorthSeries, TrendChartView.ChartType type) {
        titleBarContainer.removeAllViews();
        if (netValueBar == null) {
            netValueBar = (LinearLayout)inflater.inflate(R.layout.layout_trendchart_netvalue_titlebar, null);
            float density = FbApplication.getDisplayMetrics().density;
            titleBarContainer.addView(netValueBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (density * 40.0F)));

            // Unlike the default bar, these views are searched inside netValueBar itself.
            netNameText = (ResizeTextView) netValueBar.findViewById(R.id.TextDescNameNet);
            threeMonthsLabel = (ResizeTextView) netValueBar.findViewById(R.id.TextDesThreeMonths);
            threeMonthsText = (ResizeTextView) netValueBar.findViewById(R.id.TextThreeMonths);
            hsRatioText = (ResizeTextView) netValueBar.findViewById(R.id.TextHS);
        } else {
            float density = FbApplication.getDisplayMetrics().density;
            titleBarContainer.addView(netValueBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (density * 40.0F)));
        }

        // Only the four WORTH periods change the label. Any other type leaves the label's current
        // text, which is the layout's text on first use.
        switch (type) {
        case WORTH_1:
            threeMonthsLabel.setText("一月收益: ");
            break;
        case WORTH_3:
            threeMonthsLabel.setText("三月收益: ");
            break;
        case WORTH_6:
            threeMonthsLabel.setText("半年收益: ");
            break;
        case WORTH_12:
            threeMonthsLabel.setText("一年收益: ");
            break;

        default:
            break;
        }
        netNameText.setText(titleData.getName());
        // Only the first spot is shown, so the series must contain at least one spot. Both ratios
        // are scaled by 100 before formatting, for example 0.0523 becomes 5.23.
        NetWorthSpot spot = (NetWorthSpot) netWorthSeries.getItems().get(0);
        threeMonthsText.setText(LoginHelper.formatPercent(spot.fundnetworthratio.floatValue() * 100f));
        // The colour is computed from the unscaled ratio, while the text above shows the value
        // multiplied by 100.
        KLineConfig.setChangeColorForValue(threeMonthsText, spot.fundnetworthratio.floatValue());

        hsRatioText.setText(LoginHelper.formatPercent(spot.shsznetworthratio.floatValue() * 100f));
        KLineConfig.setChangeColorForValue(hsRatioText, spot.shsznetworthratio.floatValue());
    }

    /**
     * 切换标题栏
     * 
     * @param type ChartType
     */
    public void switchTitleBar(TrendChartView.ChartType type) {
        titleBarContainer.removeAllViews();

        // Uses the same WORTH test as the constructor. It only re-attaches an already cached bar:
        // it neither inflates nor refreshes any text.
        if (chartKind == 5
                && (type == ChartType.WORTH_1 || type == ChartType.WORTH_3
                || type == ChartType.WORTH_6 || type == ChartType.WORTH_12)) {
            float density = FbApplication.getDisplayMetrics().density;
            titleBarContainer.addView(netValueBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (density * 40.0F)));
        } else {
            float density = FbApplication.getDisplayMetrics().density;
            titleBarContainer.addView(defaultBar,
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (density * 40.0F)));
        }
    }

    /**
     * 更新K线图的标题栏
     * 
     * @param kLine kLine
     * @param type type
     */
    public void updateCandleTitleBar(Mash kLine, int type) {
        Kline kline = kLine.kline;
        // The previous close is the reference every one of the four prices below is compared
        // against for its colour.
        float preClose = kline.preClose;

        // Needs the candle views that initTitleBar creates for non-minute chart types.
        highPriceText.setText(LoginHelper.formatPriceByExchange(exchangeType, chartKind, kline.high.floatValue()));

        KLineConfig.setColorByComparison(highPriceText, preClose, kline.high.floatValue());

        openPriceText.setText(LoginHelper.formatPriceByExchange(exchangeType, chartKind, kline.open.floatValue()));
        
        KLineConfig.setColorByComparison(openPriceText, preClose, kline.open.floatValue());

        lowPriceText.setText(LoginHelper.formatPriceByExchange(exchangeType, chartKind, kline.low.floatValue()));

        KLineConfig.setColorByComparison(lowPriceText, preClose, kline.low.floatValue());

        closePriceText.setText(LoginHelper.formatPriceByExchange(exchangeType, chartKind, kline.close.floatValue()));
        
        KLineConfig.setColorByComparison(closePriceText, preClose, kline.close.floatValue());

        // The date format is chosen by type. Types 5 to 10 use formatTimestamp, 11 to 16 use
        // formatDateNumber2 with the date widened to long, and every other type uses
        // formatMonthDayInt. For example, type 12 goes through formatDateNumber2.
        if (type == 5 || type == 6 || type == 7
                || type == 8 || type == 9 || type == 10) {
            dateText.setText(String.valueOf(LoginHelper.formatTimestamp(kLine.date.intValue())));
        } else if (type == 11 || type == 12 || type == 13
                    || type == 14 || type == 15 || type == 16) {
            dateText.setText(String.valueOf(LoginHelper.formatDateNumber2((long) kLine.date.intValue())));
        } else {
            dateText.setText(String.valueOf(LoginHelper.formatMonthDayInt(kLine.date.intValue())));
        }

        // The ratio is formatted as given, with no scaling by 100 as in showNetValueTitleBar.
        variationText.setText(LoginHelper.formatPercent(kline.netChangeRatio.floatValue()));
        KLineConfig.setChangeColorForValue(variationText, kline.netChangeRatio.floatValue());
    }

    /**
     * 更新净值型日图的标题栏
     * 
     * @param spot chart
     */
    @SuppressLint("UseValueOf")
    public void updateNetWorthTitleBar(NetWorthSpot spot) {
        // Needs the hold bar views that initTitleBar creates for chartKind 5 with a WORTH type.
        holdTimeText.setText(LoginHelper.formatMonthDayInt(spot.date.intValue()));
        // Always four decimals and at least one integer digit. For example, 0.5 becomes "0.5000"
        // and 1.23456 becomes "1.2346".
        DecimalFormat mFormat = new DecimalFormat("##0.0000");
        holdNetValueText.setText(mFormat.format(spot.networth));

        holdVarText.setText(LoginHelper.formatPercent(spot.ratio.floatValue()));
        KLineConfig.setChangeColorForValue(holdVarText, spot.ratio.floatValue());
        // Formatted to two decimals and, unlike the other values, not coloured.
        holdHsText.setText(LoginHelper.formatTwoDecimals(spot.shszspot.doubleValue()));
    }

    /**
     * 更新L1报价的标题栏
     * 
     * @param bets 实时报价
     */
    public void updateStockBetsTitleBar(StockBets bets) {
        // Returns when any part of the quote needed below is missing. It also returns when the
        // default bar was never built, since its views would then be null.
        if (bets == null || bets.snapShot == null || bets.snapShot.stockBasic == null || defaultBar == null) {
            return;
        }

        priceText.setText(LoginHelper.formatPriceByExchange(exchangeType, chartKind, bets.snapShot.close.floatValue()));
        // Both the change text and the price text are coloured from the quote's net change ratio.
        KLineConfig.setChangeColorForValue(changeText, bets.snapShot.netChangeRatio.floatValue());
        changeText.setText(LoginHelper.formatPercent(bets.snapShot.netChangeRatio.floatValue()));
        KLineConfig.setChangeColorForValue(priceText, bets.snapShot.netChangeRatio.floatValue());
        timeText.setText("时间 " + LoginHelper.formatHourMinute(bets.snapShot.time.intValue()));
        // The name is shown with its code in parentheses, as stockName(stockCode).
        String codeName = bets.snapShot.stockBasic.stockName + "(" + bets.snapShot.stockBasic.stockCode + ")";
        nameText.setText(codeName);
    }

    /**
     * 更新分时图的标题栏
     * 
     * @param timeline 分时线
     */
    public void updateMinuteTitleBar(TimeLine timeline) {
        // Needs the minute views that initTitleBar creates for MINUTES or FIVEDAYS.
        minuteTimeText.setText(LoginHelper.formatHourMinute(timeline.time.intValue()));
        minutePriceText.setText(LoginHelper.formatPriceByExchange(exchangeType, chartKind, timeline.price.floatValue()));
        // The price and the average price are both coloured from netChangeRatio rather than by
        // comparing them to a reference price.
        KLineConfig.setChangeColorForValue(minutePriceText, timeline.netChangeRatio.floatValue());

        minuteVariationText.setText(LoginHelper.formatPercent(timeline.netChangeRatio.floatValue()));
        KLineConfig.setChangeColorForValue(minuteVariationText, timeline.netChangeRatio.floatValue());

        Pair<String, String> volumePair;
        // 港股分时显示成交金额
        if (chartKind == 4 && exchangeType == StockExchangeType.HK) {
            // initTitleBar never looks up the label, so it is fetched here on first use. Only this
            // branch sets it to "金额".
            if (minuteVolumeLabel == null) {
                minuteVolumeLabel = (TextView) parent.findViewById(R.id.TextMinuteVolumeLabel);
            }
            minuteVolumeLabel.setText("金额");
            volumePair = LoginHelper.formatVolume(exchangeType, chartKind, timeline.amount.doubleValue());
            // In this branch the unit part of the pair may be null, in which case only the number
            // is shown.
            if (volumePair.second != null) {
                minuteVolumeText.setText(volumePair.first + volumePair.second);
            } else {
                minuteVolumeText.setText(volumePair.first);
            }
        } else {
            // Here the share volume, converted through intValue, is formatted instead of the
            // amount.
            volumePair = LoginHelper.formatVolume(exchangeType, chartKind, (double) timeline.volume.intValue());
            minuteVolumeText.setText(volumePair.first + volumePair.second);
        }

        minuteAvgText.setText(LoginHelper.formatPriceByExchange(exchangeType, chartKind, timeline.avgPrice.floatValue()));
        KLineConfig.setChangeColorForValue(minuteAvgText, timeline.netChangeRatio.floatValue());
    }

    /**
     * 初始化标题栏，参数为图表类型
     * 
     * @param type ChartType
     * @see ResizeTextView
     */
    @SuppressLint("InflateParams")
    public void initTitleBar(TrendChartView.ChartType type) {
        // Any exception is logged and swallowed. Because the container is cleared first, a failure
        // can leave no bar shown.
        try {
            titleBarContainer.removeAllViews();
            // With chartKind 5, the WORTH types get the hold bar, a layout separate from
            // netValueBar.
            if (chartKind == 5
                    && (type == ChartType.WORTH_1 || type == ChartType.WORTH_3
                    || type == ChartType.WORTH_6 || type == ChartType.WORTH_12)) {
                if (holdBar == null) {
                    holdBar = (LinearLayout)inflater.inflate(R.layout.layout_trendchart_netvalue_titlebar_hold, null);
                    float density = FbApplication.getDisplayMetrics().density;
                    titleBarContainer.addView(holdBar,
                            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (density * 40.0F)));

                    // These views are searched inside holdBar, because several bars use the id
                    // TextDescTime.
                    holdTimeText = (ResizeTextView) holdBar.findViewById(R.id.TextDescTime);
                    holdNetValueText = (ResizeTextView) holdBar.findViewById(R.id.TextNetValue);
                    holdVarText = (ResizeTextView) holdBar.findViewById(R.id.TextVar);
                    holdHsText = (ResizeTextView) holdBar.findViewById(R.id.TextCuHS);
                } else {
                    float density = FbApplication.getDisplayMetrics().density;
                    titleBarContainer.addView(holdBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            (int) (density * 40.0F)));
                }
            } else {
                // MINUTES and FIVEDAYS share one minutes bar. Every other type gets the candles
                // bar, including WORTH types when chartKind is not 5.
                if (type == ChartType.MINUTES || type == ChartType.FIVEDAYS) {
                    if (minutesBar == null) {
                        minutesBar = (LinearLayout)inflater.inflate(R.layout.layout_trendchart_minutes_titlebar, null);
                        float density = FbApplication.getDisplayMetrics().density;
                        titleBarContainer.addView(minutesBar,
                                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (density * 40.0F)));
                        // These parent lookups only work because minutesBar was attached just
                        // above.
                        minuteTimeText = (TextView) parent.findViewById(R.id.TextMinuteTime);
                        minutePriceText = (ResizeTextView) parent.findViewById(R.id.TextMinutePrice);
                        minuteVariationText = (TextView) parent.findViewById(R.id.TextMinuteVariation);
                        minuteVolumeText = (ResizeTextView) parent.findViewById(R.id.TextMinuteVolume);
                        minuteAvgText = (ResizeTextView) parent.findViewById(R.id.TextMinuteAvg);
                        minuteAvgLabel = (TextView) parent.findViewById(R.id.TextMinuteAvgLabel);
                        // The average price and its label are hidden for US, or for HK with
                        // chartKind 4. This runs only at first inflation, and the cached bar keeps
                        // that state.
                        if (exchangeType == StockExchangeType.US || (exchangeType == StockExchangeType.HK
                                && chartKind == 4)) {
                            minuteAvgText.setVisibility(View.GONE);
                            minuteAvgLabel.setVisibility(View.GONE);
                        }
                    } else {
                        float density = FbApplication.getDisplayMetrics().density;
                        titleBarContainer.addView(minutesBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                (int) (density * 40.0F)));
                    }
                } else {
                    if (candlesBar == null) {
                        candlesBar = (LinearLayout)inflater.inflate(R.layout.layout_trendchart_candles_titlebar, null);
                        float density = FbApplication.getDisplayMetrics().density;
                        titleBarContainer.addView(candlesBar,
                                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (density * 40.0F)));
                        // The candle views are found through parent only after candlesBar has been
                        // attached above.
                        highPriceText = (ResizeTextView) parent.findViewById(R.id.TextHPrice);
                        openPriceText = (ResizeTextView) parent.findViewById(R.id.TextOPrice);
                        lowPriceText = (ResizeTextView) parent.findViewById(R.id.TextLPrice);
                        closePriceText = (ResizeTextView) parent.findViewById(R.id.TextCPrice);
                        dateText = (ResizeTextView) parent.findViewById(R.id.TextDate);
                        variationText = (TextView) parent.findViewById(R.id.TextVariation);
                    } else {
                        float density = FbApplication.getDisplayMetrics().density;
                        titleBarContainer.addView(candlesBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                (int) (density * 40.0F)));
                    }
                }
            }
        } catch (java.lang.Exception e) {
            LogUtils.error("failed to init title bar");
            e.printStackTrace();
        }
    }
}
