/*
 * Style holder for the comparison trend chart. It reads up to three colors from the
 * contrastTrendChartView styleable, with the theme's contrastTrendChartViewStyle as default style.
 * It keeps them next to the settings of the StaticChartConfig base.
 */
package com.baidu.fb.contrast.graphics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.StaticChartConfig;

/**
 * 对比的走势图，对应基类是{@code StaticChartConfig}。
 *
 */
public final class ContrastTrendChartView extends StaticChartConfig {
    /**
     * Each color stays 0 when its attribute is absent, because only the indices present in the
     * TypedArray are visited.
     */
    private int firstColor;
    public int secondColor;
    public int thirdColor;

    /**
     * 构造函数。
     * @param context context
     * @param attrs 属性集
     * @param defStyle style
     */
    public ContrastTrendChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // extract custom attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.contrastTrendChartView,
                                                      R.attr.contrastTrendChartViewStyle, 0);
        if (a != null && a.getIndexCount() > 0) {
            for (int i = 0; i < a.getIndexCount(); i++) {
                int attr = a.getIndex(i);
                // getIndex gives the attribute's position in the styleable array, so 0, 1 and 2
                // select the first, second and third entries in that array's order.
                switch (attr) {
                    case 0:
                        firstColor = a.getColor(attr, 0);
                        break;

                    case 1:
                        secondColor = a.getColor(attr, 0);
                        break;

                    case 2:
                        thirdColor = a.getColor(attr, 0);
                        break;
                    default:
                        break;
                }
            }
        }

        // Recycling returns the TypedArray to the framework's pool. No getColor call may come
        // after this.
        if (a != null) {
            a.recycle();
        }
    }

    public final int getFirstColor() {
        return firstColor;
    }
}
