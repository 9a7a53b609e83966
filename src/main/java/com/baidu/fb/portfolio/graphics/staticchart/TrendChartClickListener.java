/*
 * Opens a full-screen chart page when the static chart is tapped, reading stock and chart state
 * from the controller and price data from the fragment's StockBets. The tap does nothing unless
 * data has loaded, the snapshot and its stock basics are present, and the time check below allows
 * it. Seven-day annual types open RevenueActivity, the four WORTH_n types open NetValueActivity,
 * and every other type starts TrendChartActivity with the prepared intent.
 */
package com.baidu.fb.portfolio.graphics.staticchart;

import android.content.Intent;
import android.view.View;

import com.baidu.fb.portfolio.graphics.view.TrendChartActivity;
import com.baidu.fb.portfolio.graphics.view.TrendChartView;
import com.baidu.fb.portfolio.graphics.view.netvalue.NetValueActivity;
import com.baidu.fb.portfolio.graphics.view.revenue.RevenueActivity;
import com.baidu.fb.portfolio.graphics.widgets.data.TitleBarData;

import dalberen.pb.StockBets;

final class TrendChartClickListener implements View.OnClickListener {
    private StockStaticChartController host;

    TrendChartClickListener(StockStaticChartController host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // hasData is cleared by ChartTypeSwitcher on every type change, so taps made while a chart
        // is loading do nothing.
        if (host.hasData) {
            Intent intent = new Intent(host.context, TrendChartActivity.class);
            intent.putExtra("StockCode", host.stockCode);
            intent.putExtra("StockExchange", host.exchangeCode);
            // Plain WORTH is passed on as WORTH_3; this matches the length ChartTypeSwitcher
            // requests for both, which is 66.
            if (host.chartType == TrendChartView.ChartType.WORTH) {
                intent.putExtra("ChartType", TrendChartView.ChartType.WORTH_3);
            } else {
                intent.putExtra("ChartType", host.chartType);
            }
            intent.putExtra("DerivativeType", host.pageType);
            intent.putExtra("StatusType", 0);
            intent.putExtra("StatusStock", host.getStockStatus());
            StockBets bets = host.fragment.getStockBets();
            // bets.snapShot.close, netChangeRatio, time and bets.fundBuyStatus are then unboxed
            // without null checks. Only the snapshot and its stockBasic are checked.
            if ((bets != null) && ((bets.snapShot != null) && (bets.snapShot.stockBasic != null))) {
                // The title name joins the stock name with its code in brackets. For example,
                // stockName "Alpha" and stockCode "600000" give "Alpha(600000)".
                TitleBarData data = new TitleBarData(bets.snapShot.close.floatValue(), bets.snapShot.netChangeRatio.floatValue(),
                        bets.snapShot.time.intValue(),
                        String.valueOf(bets.snapShot.stockBasic.stockName + "(" + bets.snapShot.stockBasic.stockCode + ")"));
                // Opens the detail page only if at least a second has passed since lastRefreshTime, or the clock went back
                long elapsed = System.currentTimeMillis() - host.lastRefreshTime;
                if (elapsed >= 1000L || elapsed <= 0L) {
                    // Only these two branches use the built title name and the fund buy status;
                    // the intent filled in above is not used here.
                    if (host.chartType == TrendChartView.ChartType.SEVEN_ANNUAL_1 || host.chartType == TrendChartView.ChartType.SEVEN_ANNUAL_3
                            || host.chartType == TrendChartView.ChartType.SEVEN_ANNUAL_6
                            || host.chartType == TrendChartView.ChartType.SEVEN_ANNUAL_12) {
                        RevenueActivity.start(host.context, host.stockCode, host.chartType, data.getName(), host.pageType, bets.fundBuyStatus.intValue());
                    } else if (host.chartType == TrendChartView.ChartType.WORTH_1 || host.chartType == TrendChartView.ChartType.WORTH_3
                            || host.chartType == TrendChartView.ChartType.WORTH_6 || host.chartType == TrendChartView.ChartType.WORTH_12) {
                        NetValueActivity.start(host.context, host.stockCode, host.chartType, data.getName(), host.pageType, bets.fundBuyStatus.intValue());
                    } else {
                        // Only this branch sends the prepared intent, after adding the fund buy
                        // status and the title bar data.
                        intent.putExtra("SecondMarketFundType", bets.fundBuyStatus);
                        intent.putExtra("TitleBar", data);
                        host.context.startActivity(intent);
                    }
                }
            }
        }
    }
}
