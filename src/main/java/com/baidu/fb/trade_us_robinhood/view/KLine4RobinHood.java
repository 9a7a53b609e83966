/*
 * Draws a close-price line chart with a shaded area beneath it. setData stores the points and the
 * number of horizontal slots, finds the lowest and highest close and derives priceScale so that
 * the price span covers 100 of the view's 104 vertical rows. onDraw then sets rowHeight and xStep,
 * fills the area, calls drawLine for the stroke, draws the top and bottom borders and labels the
 * max and min prices. All steps share one Paint, which each step resets, and drawLine relies on
 * rowHeight and xStep being set by onDraw first.
 */
package com.baidu.fb.trade_us_robinhood.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.R;
import com.robinhood.android.sdk.models.financialmarket.DataPoint;

import java.math.BigDecimal;
import java.util.List;

public class KLine4RobinHood extends View {
    private List<DataPoint> dataPoints;
    /**
     * Number of horizontal slots across the width; it can exceed the data size, so the line may
     * stop short of the right edge.
     */
    private int pointCount;
    private Paint paint;
    private int shadowColor;
    private int volumeColor;
    private int tabBorderColor;
    /**
     * Height of one of 104 vertical units, recomputed on each draw.
     */
    private float rowHeight;
    private float xStep;
    /**
     * Rows per unit of price, so that the distance from maxPrice to minPrice spans 100 rows.
     */
    private float priceScale;
    private BigDecimal maxPrice;
    private BigDecimal minPrice;
    private int textSizePx;
    private int labelColor;

    public KLine4RobinHood(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Colors come from StaticTrendChartView attributes with the fallbacks shown, and the label
        // color from ChartView under chartViewStyle, or 0 if unset; the other two constructors
        // read no attributes, so all these colors stay 0.
        TypedArray styleArray = context.obtainStyledAttributes(attrs,
                R.styleable.StaticTrendChartView);
        shadowColor = styleArray.getColor(
                R.styleable.StaticTrendChartView_shadowColor, 0x33599EFF);
        volumeColor = styleArray.getColor(
                R.styleable.StaticTrendChartView_volumeColor, 0xff2e85ff);
        tabBorderColor = styleArray.getColor(R.styleable.StaticTrendChartView_tabBordColor,
                0xff343945);
        // Each TypedArray is recycled once it has been read, before the next one is obtained.
        styleArray.recycle();
        TypedArray chartArray = context.obtainStyledAttributes(attrs, R.styleable.ChartView, R.attr.chartViewStyle, 0);
        labelColor = chartArray.getColor(R.styleable.ChartView_labelColor, 0);
        chartArray.recycle();
    }

    public KLine4RobinHood(Context context) {
        super(context);
        init();
    }

    public KLine4RobinHood(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint=new Paint();
        // Label text size comes from LoginHelper.dpToPx for 12.
        textSizePx = LoginHelper.dpToPx(getContext(), 12);
    }

    /**
     * With a null or empty list, dataPoints is still replaced, so onDraw draws nothing, but the
     * old bounds stay and no redraw is requested.
     */
    public final void setData(List<DataPoint> data, int mPointCount) {
        this.dataPoints=data;

        this.pointCount = mPointCount;
        if (dataPoints != null && dataPoints.size() > 0) {
            maxPrice = minPrice = data.get(0).getClosePrice();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getClosePrice().compareTo(minPrice) < 0) {
                    minPrice = data.get(i).getClosePrice();
                }
                // Ties on the maximum take the later point, which holds the same value, so the
                // result does not change.
                if (data.get(i).getClosePrice().compareTo(maxPrice) >= 0) {
                    maxPrice = data.get(i).getClosePrice();
                }
            }

            // A flat series would give a zero span and an infinite scale, so it is widened by
            // BigDecimal(0.01) on each side; for all closes at 10, the labels show 10.01 and 9.99.
            if (maxPrice.doubleValue() == minPrice.doubleValue()) {
                maxPrice = maxPrice.add(new BigDecimal(0.01));
                minPrice = minPrice.subtract(new BigDecimal(0.01));
            }
            // Example: max 12 and min 10 give a span of 2, so priceScale is 50 rows per unit of
            // price.
            priceScale = 100f / maxPrice.subtract(minPrice).floatValue();
            invalidate();//重绘
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At least two points are needed to form a line.
        if (dataPoints != null && dataPoints.size() > 1) {
            int h = getHeight();
            // y = rowHeight * ((max - close) * priceScale + 2) puts the max close at row 2 and the
            // min at row 102. For h 520, rowHeight is 5, and a close of 11 with max 12 and scale
            // 50 gives y 260.
            rowHeight = (float)h / (24 + 1 + 1 + 78);
            int w = getWidth();
            // Example: a width of 300 with pointCount 31 gives xStep 10, so point 30 lands at x
            // 300.
            xStep=(float)w/(pointCount-1);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(shadowColor);
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.FILL);
            Path path=new Path();
            // The fill path starts at the bottom left, follows the closes, then drops to the
            // bottom one step past the last point, and the FILL style closes the shape.
            path.moveTo(0,h);
            for (int i=0;i<dataPoints.size();++i){
                path.lineTo(xStep*i,rowHeight*((maxPrice.subtract(dataPoints.get(i).getClosePrice())).floatValue()*priceScale+2));
            }
            path.lineTo(xStep*dataPoints.size(),h);
            canvas.drawPath(path,paint);
            // drawLine resets the paint, so the border color and width are set again after it.
            drawLine(canvas);
            paint.setColor(tabBorderColor);
            paint.setStrokeWidth(2);
            // Top and bottom borders, inset by 1 px.
            canvas.drawLine(1, 1, w - 1, 1, paint);
            canvas.drawLine(w - 1, h - 1, 1, h - 1, paint);
            // The reset clears the stroke settings, so the labels are drawn with default fill.
            paint.reset();
            //设置字体颜色
            paint.setColor(labelColor);
            //设置字体大小
            paint.setTextSize(textSizePx);
            paint.setAntiAlias(true);
            // Labels are rounded half-up to two decimals.
            String maxValue = maxPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            String minValue = minPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            float maxTextWidth = paint.measureText(maxValue);
            float minTextWidth = paint.measureText(minValue);
            // Both labels are right-aligned 5 dp from the right edge; the max baseline sits 18 dp
            // below the top and the min baseline 10 dp above the bottom.
            canvas.drawText(maxValue, w - maxTextWidth - LoginHelper.dpToPx(getContext(), 5), LoginHelper.dpToPx(getContext(), 18), paint);
            canvas.drawText(minValue, w - minTextWidth - LoginHelper.dpToPx(getContext(), 5), h - LoginHelper.dpToPx(getContext(), 10), paint);

        }
    }
    /**
     * Uses the same y formula as the fill, so the stroke traces the top edge of the shaded area,
     * starting at x 0 for the first point.
     */
    private void drawLine(Canvas canvas){
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(volumeColor);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        Path path=new Path();
        path.moveTo(0,rowHeight*((maxPrice.subtract(dataPoints.get(0).getClosePrice())).floatValue()*priceScale+2));
        for (int i=1;i<dataPoints.size();++i){
            path.lineTo(xStep*i,rowHeight*((maxPrice.subtract(dataPoints.get(i).getClosePrice())).floatValue()*priceScale+2));
        }
        canvas.drawPath(path,paint);
    }
}
