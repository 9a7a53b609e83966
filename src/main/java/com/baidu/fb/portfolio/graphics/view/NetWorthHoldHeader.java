/*
 * Header view filled when the user holds a point on the net-worth chart. It shows the date, the
 * net worth to four decimals, and the change ratio coloured by its sign. The index price text is
 * set, then both it and its label are hidden.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.NetWorthSpot;

import java.text.DecimalFormat;

public class NetWorthHoldHeader extends FrameLayout {

    private TextView timeView, worthView, rateView, sz300PriceView, sz300LabelView;
    private int riseColor, flatColor, fallColor;

    public NetWorthHoldHeader(Context context) {
        this(context, null);
    }

    public NetWorthHoldHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.static_trend_chart_worth_hold_header, this, true);

        timeView = (TextView) findViewById(R.id.time);
        worthView = (TextView) findViewById(R.id.worth_price);
        rateView = (TextView) findViewById(R.id.rate);
        sz300PriceView = (TextView) findViewById(R.id.sz300Price);
        sz300LabelView = (TextView) findViewById(R.id.sz300Label);

        fallColor = UiUtil.getDownColor(getContext());
        riseColor = UiUtil.getIncreaseColor(getContext());
        flatColor = UiUtil.getFlatColor(getContext());
    }

    public final void setNetWorthSpot(NetWorthSpot time) {
        timeView.setText(String.valueOf(LoginHelper.formatMonthDayInt(time.date.intValue())));
        rateView.setText(String.valueOf(LoginHelper.formatPercent(time.ratio.floatValue())));
        // The text is filled even though the two lines after it hide both this view and its label.
        sz300PriceView.setText(String.valueOf(LoginHelper.formatTwoDecimals(time.shszspot.doubleValue())));
        sz300LabelView.setVisibility(View.GONE);
        sz300PriceView.setVisibility(View.GONE);
        // The pattern keeps four decimals and at least one integer digit, so 1.23456 is shown as
        // 1.2346.
        worthView.setText(String.valueOf(new DecimalFormat("##0.0000").format(time.networth)));

        // Only the rate is coloured; the net-worth text keeps the colour from the layout.
        if (time.ratio > 0) {
            rateView.setTextColor(riseColor);
        } else if (time.ratio < 0) {
            rateView.setTextColor(fallColor);
        } else {
            rateView.setTextColor(flatColor);
        }
    }
}
