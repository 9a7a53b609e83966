package com.baidu.fb.portfolio.stockdetails.fragment.finacial.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.fb.portfolio.stockdetails.fragment.finacial.model.MinusStickEntry;

import java.util.List;

/**
 * A bar chart over a value range (minValue at the bottom, maxValue at the top); subclasses
 * draw the bars in drawSticks.
 */
public abstract class BaseStickChart extends View {
    protected double maxValue;
    protected double minValue;
    private List<MinusStickEntry> stickData;
    private int axisMarginTop;
    protected boolean isBase;

    public BaseStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected abstract void drawSticks(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSticks(canvas);
    }

    public List<MinusStickEntry> getStickData() {
        return stickData;
    }

    public void setStickData(List<MinusStickEntry> stickData) {
        this.stickData = stickData;
        postInvalidate();
    }

    public int getMaxStickDataNum() {
        return stickData == null ? 0 : stickData.size();
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public int getAxisMarginTop() {
        return axisMarginTop;
    }

    public void setAxisMarginTop(int axisMarginTop) {
        this.axisMarginTop = axisMarginTop;
    }

    /** true when the values are percentages (shown with two decimals and a % sign). */
    public boolean getIsBase() {
        return isBase;
    }
}
