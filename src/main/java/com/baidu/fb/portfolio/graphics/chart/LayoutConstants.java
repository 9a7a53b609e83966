/*
 * Works out shared label metrics once, at class load, from the configured label text size;
 * TrendLayout inherits them.
 */
package com.baidu.fb.portfolio.graphics.chart;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.opengl.helper.ChartColors;

public class LayoutConstants {
    protected static final int labelSize = ChartColors.LABEL_TEXT_SIZE;
    protected static final float labelHeight = LoginHelper.getDescentDp(labelSize);
    protected static final float labelMargin = LoginHelper.getTextHalfHeight(labelSize);
}
