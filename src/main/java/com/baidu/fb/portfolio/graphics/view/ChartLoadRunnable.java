/*
 * Runs one data request for the chart type given at construction, using the stock fields of the
 * activity reached through the listener. MINUTES and FIVEDAYS go to klineLoader.requestTimeline.
 * SEVEN_ANNUAL_3 and WORTH_3 go to trendDataLoader with the stock code alone. All other listed
 * types go to klineLoader.loadCandles with a per-type code, a size argument and
 * KLineConfig.periodSeconds(type). The size is 100 for the daily, weekly, monthly and minute
 * types, and the display height in pixels for the month and year ranges; types without a case
 * request nothing.
 */
package com.baidu.fb.portfolio.graphics.view;

import com.baidu.fb.FbApplication;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;

/**
 * 图表加载任务
 *
 */
final class ChartLoadRunnable implements Runnable {

    /**
     * Listener whose activity field supplies the loaders and the stock code, exchange, derivative
     * type and status values passed to every request.
     */
    private TrendChartActivity.ChartEventListener activityLoader;
    /**
     * Selects the single request made by run; it is fixed at construction, so another type needs a
     * new instance.
     */
    private TrendChartView.ChartType type;

    ChartLoadRunnable(TrendChartActivity.ChartEventListener loader, TrendChartView.ChartType type) {
        this.activityLoader = loader;
        this.type = type;
    }

    /**
     * Reads the display height on each run, so the month and year cases pass the height current at
     * that moment; the other cases ignore it.
     */
    @Override
    public void run() {
        int size = FbApplication.getDisplayMetrics().heightPixels;

        switch (type) {
            // The two timeline cases differ only in the integer passed before the true flag, 0
            // here and 2 for FIVEDAYS; both pass statusStock rather than statusType.
            case MINUTES:
                activityLoader.activity.klineLoader.requestTimeline(activityLoader.activity.stockCode,
                        activityLoader.activity.stockExchange, activityLoader.activity.derivativeType,
                        0, true, activityLoader.activity.statusStock);
                break;

            case FIVEDAYS:
                activityLoader.activity.klineLoader.requestTimeline(activityLoader.activity.stockCode,
                        activityLoader.activity.stockExchange, activityLoader.activity.derivativeType,
                        2, true, activityLoader.activity.statusStock);
                break;

            // Candle cases pass statusType and a distinct code per type, from 1 for DAILY up to 16
            // for KYEAR_5, with 2 passed only by the FIVEDAYS timeline; the period comes from
            // KLineConfig for the same type.
            case DAILY:
                activityLoader.activity.klineLoader.loadCandles(activityLoader.activity.stockCode, activityLoader.activity.stockExchange,
                        activityLoader.activity.derivativeType, activityLoader.activity.statusType, 1, 100,
                        KLineConfig.periodSeconds(type));
                break;

            case WEEKLY:
                activityLoader.activity.klineLoader.loadCandles(activityLoader.activity.stockCode, activityLoader.activity.stockExchange,
                        activityLoader.activity.derivativeType, activityLoader.activity.statusType, 3, 100,
                        KLineConfig.periodSeconds(type));
                break;

            case MONTHLY:
                activityLoader.activity.klineLoader.loadCandles(activityLoader.activity.stockCode, activityLoader.activity.stockExchange,
                        activityLoader.activity.derivativeType, activityLoader.activity.statusType, 4, 100,
                        KLineConfig.periodSeconds(type));
                break;

            // Both trend-data requests pass only the stock code and the fixed value 66, with no
            // exchange or status fields.
            case SEVEN_ANNUAL_3:
                activityLoader.activity.trendDataLoader.loadSevenAnnual(activityLoader.activity.stockCode, 66);
                break;

            case WORTH_3:
                activityLoader.activity.trendDataLoader.loadNetWorth(activityLoader.activity.stockCode, 66);
                break;

            case KMINUTES_1:
                activityLoader.activity.klineLoader.loadCandles(activityLoader.activity.stockCode, activityLoader.activity.stockExchange,
                        activityLoader.activity.derivativeType, activityLoader.activity.statusType, 5, 100,
                        KLineConfig.periodSeconds(type));
                break;

            case KMINUTES_5:
                activityLoader.activity.klineLoader.loadCandles(activityLoader.activity.stockCode, activityLoader.activity.stockExchange,
                        activityLoader.activity.derivativeType, activityLoader.activity.statusType, 6, 100,
                        KLineConfig.periodSeconds(type));
                break;

            case KMINUTES_15:
                activityLoader.activity.klineLoader.loadCandles(activityLoader.activity.stockCode, activityLoader.activity.stockExchange,
                        activityLoader.activity.derivativeType, activityLoader.activity.statusType, 7, 100,
                        KLineConfig.periodSeconds(type));
                break;

            case KMINUTES_30:
                activityLoader.activity.klineLoader.loadCandles(activityLoader.activity.stockCode, activityLoader.activity.stockExchange,
                        activityLoader.activity.derivativeType, activityLoader.activity.statusType, 8, 100,
                        KLineConfig.periodSeconds(type));
                break;

            case KMINUTES_60:
                activityLoader.activity.klineLoader.loadCandles(activityLoader.activity.stockCode, activityLoader.activity.stockExchange,
                        activityLoader.activity.derivativeType, activityLoader.activity.statusType, 9, 100,
                        KLineConfig.periodSeconds(type));
                break;

            case KMINUTES_120:
                activityLoader.activity.klineLoader.loadCandles(activityLoader.activity.stockCode, activityLoader.activity.stockExchange,
                        activityLoader.activity.derivativeType, activityLoader.activity.statusType, 10, 100,
                        KLineConfig.periodSeconds(type));
                break;

            // From here to KYEAR_5 the size argument is the display height in pixels instead of
            // 100; for example, on a display 1920 pixels tall, KMONTH_1 passes 1920.
            case KMONTH_1:
                activityLoader.activity.klineLoader.loadCandles(activityLoader.activity.stockCode, activityLoader.activity.stockExchange,
                        activityLoader.activity.derivativeType, activityLoader.activity.statusType, 11, size,
                        KLineConfig.periodSeconds(type));
                break;

            case KMONTH_3:
                activityLoader.activity.klineLoader.loadCandles(activityLoader.activity.stockCode, activityLoader.activity.stockExchange,
                        activityLoader.activity.derivativeType, activityLoader.activity.statusType, 12, size,
                        KLineConfig.periodSeconds(type));
                break;

            case KMONTH_6:
                activityLoader.activity.klineLoader.loadCandles(activityLoader.activity.stockCode, activityLoader.activity.stockExchange,
                        activityLoader.activity.derivativeType, activityLoader.activity.statusType, 13, size,
                        KLineConfig.periodSeconds(type));
                break;

            case KYEAR_1:
                activityLoader.activity.klineLoader.loadCandles(activityLoader.activity.stockCode, activityLoader.activity.stockExchange,
                        activityLoader.activity.derivativeType, activityLoader.activity.statusType, 14, size,
                        KLineConfig.periodSeconds(type));
                break;

            case KYEAR_3:
                activityLoader.activity.klineLoader.loadCandles(activityLoader.activity.stockCode, activityLoader.activity.stockExchange,
                        activityLoader.activity.derivativeType, activityLoader.activity.statusType, 15, size,
                        KLineConfig.periodSeconds(type));
                break;

            case KYEAR_5:
                activityLoader.activity.klineLoader.loadCandles(activityLoader.activity.stockCode, activityLoader.activity.stockExchange,
                        activityLoader.activity.derivativeType, activityLoader.activity.statusType, 16, size,
                        KLineConfig.periodSeconds(type));
                break;

            // Types without a case here make run return without any request.
            default:
                break;
        }
    }
}
