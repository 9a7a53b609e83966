/*
 * Header view filled when the user holds a point on the intraday chart. It shows the point's time,
 * price, change rate, and volume or turnover. Price, rate and average-price views all take one
 * colour from the sign of netChangeRatio. The volume text and its scaling depend on the market
 * code and marketDetail.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.TimeLine;

public class MinuteHoldHeader extends FrameLayout {

    private TextView dealLabelView, timeView, priceView, rateView, volumeView;
    private int fallColor, riseColor, flatColor;
    private TextView avgPriceView;

    public MinuteHoldHeader(Context context) {
        this(context, null);
    }

    public MinuteHoldHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.static_trend_chart_minute_hold_header, this, true);

        timeView = (TextView) findViewById(R.id.time);
        priceView = (TextView) findViewById(R.id.price);
        rateView = (TextView) findViewById(R.id.rate);
        volumeView = (TextView) findViewById(R.id.volume);
        dealLabelView = (TextView) findViewById(R.id.dealLabel);

        // The result is discarded; only avgPriceView is kept, and this class only colours it and
        // never sets its text.
        findViewById(R.id.avgLabel);
        avgPriceView = (TextView) findViewById(R.id.avgPrice);

        fallColor = UiUtil.getDownColor(getContext());
        riseColor = UiUtil.getIncreaseColor(getContext());
        flatColor = UiUtil.getFlatColor(getContext());
    }

    public final void bindData(String market, int marketDetail, TimeLine time) {
        String valueText;

        timeView.setText(String.valueOf(LoginHelper.formatHourMinute(time.time.intValue())));
        priceView.setText(LoginHelper.formatByMarket(time.price.floatValue(), marketDetail, market));
        rateView.setText(String.valueOf(LoginHelper.formatPercent(time.netChangeRatio.floatValue())));

        // these stock types use their own price format;
        if (marketDetail == 15 || marketDetail == 14 || marketDetail == 5) {
            priceView.setText(String.valueOf(LoginHelper.formatPrice3(time.price.floatValue())));
        }

        // All three views share one colour chosen by the sign of netChangeRatio, so a ratio of
        // exactly 0 gives flatColor.
        if (time.netChangeRatio > 0) {
            priceView.setTextColor(riseColor);
            rateView.setTextColor(riseColor);
            avgPriceView.setTextColor(riseColor);
        } else if (time.netChangeRatio < 0) {
            priceView.setTextColor(fallColor);
            rateView.setTextColor(fallColor);
            avgPriceView.setTextColor(fallColor);
        } else {
            priceView.setTextColor(flatColor);
            rateView.setTextColor(flatColor);
            avgPriceView.setTextColor(flatColor);
        }

        // hk entries with marketDetail 4 are caught before the general hk/us branch, and only that
        // branch relabels the view to turnover.
        if (TextUtils.equals(market, "sz") || TextUtils.equals(market, "sh")) {

            // A shares;

            valueText = getResources().getString(R.string.stockdetails_kline_tab_deal_volume_A,
                LoginHelper.formatAmountUnits((float) time.volume.intValue()));

            volumeView.setText(valueText);
        } else if (TextUtils.equals(market, "hk") && marketDetail == 4) {

            // hk index;
            valueText = getResources().getString(R.string.stockdetails_kline_tab_deal_volume_hk_index,
                LoginHelper.formatAmountUnits(time.amount.floatValue() * 100));

            volumeView.setText(valueText);
            dealLabelView.setText(R.string.stockdetails_turnover);

        } else if (TextUtils.equals(market, "hk") || TextUtils.equals(market, "us")) {

            // hk no index, us;
            valueText = getResources().getString(R.string.stockdetails_kline_tab_deal_volume_other,
                LoginHelper.formatAmountUnits(time.volume.floatValue() * 100));

            volumeView.setText(valueText);
        } else {

            // other markets;
            valueText = getResources().getString(R.string.stockdetails_kline_tab_deal_volume_other,
                LoginHelper.formatAmountUnits((float) (time.volume.intValue() * 100)));

            volumeView.setText(valueText);
        }

    }
}
