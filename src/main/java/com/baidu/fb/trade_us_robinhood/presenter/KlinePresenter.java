/*
 * Declares the callbacks to show a quote with two time strings and to choose the chart period.
 */
package com.baidu.fb.trade_us_robinhood.presenter;

import com.robinhood.android.sdk.models.financialmarket.Quote;

public interface KlinePresenter {
    enum KlineType {
        DAY_K, WEEK_K, MONTH_K, YEAR_K,
    }

    void showQuote(Quote quote, String todayTime, String maxTime);

    void setKlineType(int klineType);
}
