/*
 * Holds the styling state for an axis chart: top and right margins, a background color, font
 * colors and sizes for the two axes, and lists of X and Y titles. Each value is exposed through a
 * getter, and most also have a setter. Of these values, its own drawing code reads only the
 * background color, which onDraw applies on every pass; the rest are stored for callers to read
 * back. onMeasure sizes the view purely from the parent's measure spec, never from any content.
 */
package com.baidu.fb.portfolio.stockdetails.fragment.finacial.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class AxisChartView extends View {

    /**
     * Margins are kept as plain pixel floats. Nothing in this class reads them apart from the
     * getters, so their meaning comes from callers.
     */
    private float axisMarginTop = 5f;
    private float axisMarginRight = 16f;

    // 背景颜色
    private int backgroudColor = 0;

    // X/Y轴文字字体设置
    private int defaultLongtitudeFontColor = Color.WHITE;
    /**
     * Each current style value starts as a copy of its default field. The defaults are private and
     * nothing here assigns them again, so they keep the starting values: white and size 12 for
     * longitude, red and size 24 for latitude.
     */
    private int longtitudeFontColor = defaultLongtitudeFontColor;

    private int defaultLongtitudeFontSize = 12;
    private int longtitudeFontSize = defaultLongtitudeFontSize;

    private int defaultLatitudeFontColor = Color.RED;
    private int latitudeFontColor = defaultLatitudeFontColor;

    private int defaultLatitudeFontSize = 24;
    private int latitudeFontSize = defaultLatitudeFontSize;

    // X/Y轴文字显示内容
    private List<String> axisXTitles;
    /**
     * The setters store the caller's list objects themselves, so later changes to a passed-in list
     * show through the getters.
     */
    private List<String> axisYTitles;

    static {
        Boolean.TRUE.booleanValue();
    }

    public AxisChartView(Context context) {
        super(context);
    }

    public AxisChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AxisChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getAxisMarginRight() {
        return axisMarginRight;
    }

    public float getAxisMarginTop() {
        return axisMarginTop;
    }

    /**
     * Retrieve x-axis title
     */
    public List<String> getAxisXTitles() {
        return axisXTitles;
    }

    /**
     * Retrieve y-axis title
     */
    public List<String> getAxisYTitles() {
        return axisYTitles;
    }

    /**
     * 取得背景颜色
     *
     * @return backgroudColor
     */
    public int getBackgroudColor() {
        return backgroudColor;
    }

    /**
     * Brush latitude font color
     *
     * @return latitudeFontColor
     */
    public int getLatitudeFontColor() {
        return latitudeFontColor;
    }

    /**
     * Brush latitude font size
     *
     * @return latitudeFontSize
     */
    public int getLatitudeFontSize() {
        return latitudeFontSize;
    }

    /**
     * Brush longitude font color
     *
     * @return longtitudeFontColor
     */
    public int getLongtitudeFontColor() {
        return longtitudeFontColor;
    }

    /**
     * Brush longitude font size
     *
     * @return longtitudeFontSize
     */
    public int getLongtitudeFontSize() {
        return longtitudeFontSize;
    }

    /**
     * Reapplies backgroudColor through View.setBackgroundColor on each draw, so a value given to
     * setBackgroudColor is applied only once the view draws again. The default 0 is a fully
     * transparent color.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setBackgroundColor(backgroudColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes start at 0 and no content size is ever added. EXACTLY takes the spec's size,
        // AT_MOST yields min(0, size), which is 0, and UNSPECIFIED keeps 0. The result replaces
        // whatever super.onMeasure just set. For example, match_parent in a 1080-pixel-wide parent
        // usually arrives as EXACTLY 1080 and is kept, while wrap_content arrives as AT_MOST and
        // measures 0.
        int desiredWidth = 0;
        int desiredHeight = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            // Must be this size
            desiredWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Can't be bigger than...
            desiredWidth = Math.min(desiredWidth, widthSize);
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            // Must be this size
            desiredHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Can't be bigger than...
            desiredHeight = Math.min(desiredHeight, heightSize);
        }

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    /**
     * Set the right margin of lines
     */
    public void setAxisMarginRight(float axisMarginRight) {
        this.axisMarginRight = axisMarginRight;
    }

    /**
     * Set the uppermost position margin of lines
     */
    public void setAxisMarginTop(float axisMarginTop) {
        this.axisMarginTop = axisMarginTop;
    }

    /**
     * Set the x-axis title
     */
    public void setAxisXTitles(List<String> xTitles) {
        // Passing null is accepted; getAxisXTitles then returns null.
        this.axisXTitles = xTitles;
    }

    /**
     * Set the y-axis title
     */
    public void setAxisYTitles(List<String> yTitles) {
        this.axisYTitles = yTitles;
    }

    /**
     * 设置背景颜色
     */
    public void setBackgroudColor(int backgroudColor) {
        this.backgroudColor = backgroudColor;
    }

    /**
     * Set latitude font color
     */
    public void setLatitudeFontColor(int latitudeFontColor) {
        this.latitudeFontColor = latitudeFontColor;
    }

    /**
     * Set longitude font color
     */
    public void setLongtitudeFontColor(int longtitudeFontColor) {
        this.longtitudeFontColor = longtitudeFontColor;
    }

    /**
     * Set longitude font size
     */
    public void setLongtitudeFontSize(int longtitudeFontSize) {
        this.longtitudeFontSize = longtitudeFontSize;
    }
}
