/*
 * Header view filled when the user holds a candle on a K-line chart. It shows the candle's open,
 * close, high and low, its change rate, its volume or turnover, and its time. bindData formats
 * every value through LoginHelper. It colours the four prices against the pre-close and the rate
 * against zero, using colours read once from UiUtil when the view is built.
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

import dalberen.pb.Mash;

public class KLineHoldHeader extends FrameLayout {

    private TextView openView, closeView, highView, lowView, rateView, volumeView, timeView;
    private int fallColor, flatColor, riseColor;
    private TextView dealLabelView;

    public KLineHoldHeader(Context context) {
        this(context, null);
    }

    public KLineHoldHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.static_trend_chart_kline_hold_header, this, true);

        // findViewById;
        openView = (TextView) findViewById(R.id.openTv);
        closeView = (TextView) findViewById(R.id.closeTv);
        highView = (TextView) findViewById(R.id.heightTv);
        lowView = (TextView) findViewById(R.id.lowTv);
        rateView = (TextView) findViewById(R.id.rateTv);
        volumeView = (TextView) findViewById(R.id.volumeTv);
        timeView = (TextView) findViewById(R.id.timeLabel);
        dealLabelView = (TextView) findViewById(R.id.dealLabel);

        // The three colours are read once here, so a later theme change is not picked up by an
        // existing header.
        fallColor = UiUtil.getDownColor(getContext());
        riseColor = UiUtil.getIncreaseColor(getContext());
        flatColor = UiUtil.getFlatColor(getContext());
    }

    /**
     * Colours v by comparing outPrice with inPrice. Callers pass the pre-close as outPrice, so a
     * value below the pre-close gets fallColor.
     */
    private void applyPriceColor(TextView v, float inPrice, float outPrice) {

        // set color;
        if (outPrice > inPrice) {

            // 低于昨收.
            v.setTextColor(fallColor);

        } else if (outPrice < inPrice) {

            // 高于昨收.
            v.setTextColor(riseColor);

        } else {

            // 平昨收.
            v.setTextColor(flatColor);
        }
    }

    /**
     * time.kline and each of its numeric fields must be non-null, since every field is unboxed
     * with floatValue or longValue.
     */
    public final void bindData(String market, int marketDetail, Mash time, int type) {

        String valueText;

        openView.setText(LoginHelper.formatByMarket(time.kline.open.floatValue(), marketDetail, market));
        closeView.setText(LoginHelper.formatByMarket(time.kline.close.floatValue(), marketDetail, market));
        highView.setText(LoginHelper.formatByMarket(time.kline.high.floatValue(), marketDetail, market));
        lowView.setText(LoginHelper.formatByMarket(time.kline.low.floatValue(), marketDetail, market));
        rateView.setText(String.valueOf(LoginHelper.formatPercent(time.kline.netChangeRatio.floatValue())));

        // color: open, close, high, low compared with pre-close;
        applyPriceColor(openView, time.kline.open.floatValue(), time.kline.preClose.floatValue());
        applyPriceColor(closeView, time.kline.close.floatValue(), time.kline.preClose.floatValue());
        applyPriceColor(highView, time.kline.high.floatValue(), time.kline.preClose.floatValue());
        applyPriceColor(lowView, time.kline.low.floatValue(), time.kline.preClose.floatValue());

        // color: rate;
        applyPriceColor(rateView, time.kline.netChangeRatio.floatValue(), 0);

        // The hk branch with marketDetail 4 must come before the general hk/us branch, or hk
        // entries with that detail would show volume instead of amount.
        if (TextUtils.equals(market, "sz") || TextUtils.equals(market, "sh")) {

            // A shares;
            valueText = getResources().getString(R.string.stockdetails_kline_tab_deal_volume_A,
                LoginHelper.formatAmountUnits((float) time.kline.volume.longValue()));

            volumeView.setText(valueText);
        } else if (TextUtils.equals(market, "hk") && marketDetail == 4) {

            // hk index;
            valueText = getResources().getString(R.string.stockdetails_kline_tab_deal_volume_hk_index,
                LoginHelper.formatAmountUnits(time.kline.amount.floatValue() * 100));

            volumeView.setText(valueText);
            // Only this branch sets the deal label, and the other branches leave whatever text it
            // already holds.
            dealLabelView.setText(R.string.stockdetails_turnover);
        } else if (TextUtils.equals(market, "us") || TextUtils.equals(market, "hk")) {

            // us / hk;
            valueText = getResources().getString(R.string.stockdetails_kline_tab_deal_volume_other,
                LoginHelper.formatAmountUnits((float) (time.kline.volume.longValue() * 100L)));

            volumeView.setText(valueText);
        } else {

            valueText = getResources().getString(R.string.stockdetails_kline_tab_deal_volume_other,
                LoginHelper.formatAmountUnits((float) time.kline.volume.longValue()));

            volumeView.setText(valueText);
        }

        // the time label format depends on the chart type;
        switch (type) {
            // Types 5 to 10 are formatted as timestamps, 11 to 16 as date numbers, and every other
            // type as month and day.
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                timeView.setText(String.valueOf(LoginHelper.formatTimestamp(time.date.intValue())));

                break;

            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                timeView.setText(String.valueOf(LoginHelper.formatDateNumber((long) time.date.intValue())));

                break;

            default:
                timeView.setText(String.valueOf(LoginHelper.formatMonthDayInt(time.date.intValue())));
        }
    }
}
