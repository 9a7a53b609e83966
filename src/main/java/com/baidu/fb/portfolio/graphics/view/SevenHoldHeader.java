/*
 * Header view filled when the user holds a point on the seven-day annualised chart. It shows the
 * date, the annualised rate as a percentage, and the revenue per unit to four decimals. Both the
 * rate and the revenue take one colour from the sign of the annualised rate.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.SevenAnnualInfo;

public class SevenHoldHeader extends FrameLayout {
    private TextView worthView, rateView, dateView;
    private int riseColor, flatColor, fallColor;

    public SevenHoldHeader(Context context) {
        this(context, null);
    }

    public SevenHoldHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.static_trend_chart_seven_hold_header, this, true);

        worthView = (TextView) findViewById(R.id.worth_price);
        rateView = (TextView) findViewById(R.id.sevenRate);
        dateView = (TextView) findViewById(R.id.dateTv);

        fallColor = UiUtil.getDownColor(getContext());
        riseColor = UiUtil.getIncreaseColor(getContext());
        flatColor = UiUtil.getFlatColor(getContext());
    }

    public final void setSevenAnnualInfo(SevenAnnualInfo time) {
        dateView.setText(String.valueOf(LoginHelper.formatMonthDayInt(time.date.intValue())));
        // A rate that isFiniteFloat rejects is shown as "--"; otherwise it is shown to four places
        // with a percent sign.
        rateView.setText(String.valueOf(LoginHelper.isFiniteFloat(time.sevenannual) ? LoginHelper
            .formatPrice4(time.sevenannual) + "%" : "--"));
        worthView.setText(String.valueOf(LoginHelper.formatPrice4(time.millionrevenue.floatValue())));

        // A NaN rate fails both comparisons, so it falls through to flatColor, which matches the
        // "--" text shown for it.
        if (time.sevenannual > 0) {
            rateView.setTextColor(riseColor);
            worthView.setTextColor(riseColor);
        } else if (time.sevenannual < 0) {
            rateView.setTextColor(fallColor);
            worthView.setTextColor(fallColor);
        } else {
            rateView.setTextColor(flatColor);
            worthView.setTextColor(flatColor);
        }
    }
}
