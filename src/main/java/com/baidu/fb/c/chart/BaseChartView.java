/*
 * A plain View base for charts whose constructors all funnel into the three-argument form, so both
 * XML inflation and code creation pick up the theme's chart style attribute.
 */
package com.baidu.fb.c.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.fb.R;

public class BaseChartView extends View {

    public BaseChartView(Context context) {
        this(context, null);
    }

    public BaseChartView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.chartViewStyle);
    }

    public BaseChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
