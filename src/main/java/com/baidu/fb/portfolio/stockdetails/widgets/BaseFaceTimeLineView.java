/*
 * Draws one timeline node: a filled inner circle inside an outlined outer circle, centred
 * horizontally and centerOffset below the top. A vertical line runs from the outer circle down to
 * the bottom edge, and, when enabled, another runs from the top edge down to the circle. Sizes and
 * colour come from styled attributes. The circle bounds are built once around the origin, and
 * onDraw translates the canvas to the node centre before drawing.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;

public class BaseFaceTimeLineView extends View {
    /**
     * 中间的实心圆半径
     */
    private float innerRadius;

    /**
     * 最外的空心圆半径
     */
    private float outerRadius;

    /**
     * 圆心距离上下的距离，默认是外圆半径高度
     */
    private float centerOffset;

    /**
     * 画线和圆的画笔
     */
    private Paint paint;

    /**
     * 实心圆的矩形区域
     */
    private RectF innerOval;

    /**
     * 空心圆的矩形区域
     */
    private RectF outerOval;

    /**
     * The default timeline view style attribute to use.
     */
    private static final int DEFAULT_TIMELINE_VIEW_STYLE =
            R.attr.baseFaceTimeLineViewStyle;
    /**
     * 是否画顶部头线
     */
    private boolean drawTopLine = false;

    public BaseFaceTimeLineView(Context context) {
        this(context, null);
    }

    public BaseFaceTimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_TIMELINE_VIEW_STYLE);
    }

    public BaseFaceTimeLineView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.BaseFaceTimeLineView,
                defStyle, 0);
        // Attribute indexes 0 to 3 give the inner radius, outer radius, centre offset and colour.
        // Their defaults are 10 px, 20 px, the outer radius rounded up, and a fixed colour.
        innerRadius = ta.getDimensionPixelSize(
                0,
                10);
        outerRadius = ta.getDimensionPixelSize(
                1,
                20);
        centerOffset = ta.getDimensionPixelSize(
                2,
                (int) Math.ceil(outerRadius));

        int color = ta.getColor(
                3,
                Color.parseColor("#d9e2e9"));
        ta.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        // The stroke width equals the display density, one dp in pixels, and onMeasure adds it to
        // the outer diameter.
        paint.setStrokeWidth(FbApplication.getDensity());
        // 设置圆的矩形区域
        innerOval = new RectF(-innerRadius, -innerRadius, innerRadius, innerRadius);
        outerOval = new RectF(-outerRadius, -outerRadius, outerRadius, outerRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int measuredWidth = getWidth();

        canvas.save();
        // After this translate, y = -centerOffset is the view's top edge and getHeight() -
        // centerOffset is its bottom edge, which is why the head and tail lines end there.
        canvas.translate(measuredWidth / 2, centerOffset);

        // 画实心圆
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawArc(innerOval, 0, 360, true, paint);

        // 画外圆
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(outerOval, 0, 360, false, paint);

        // 画头
        if (drawTopLine) {
            canvas.drawLine(0, -centerOffset, 0, outerOval.top, paint);
        }

        // 画尾
        canvas.drawLine(0, outerOval.bottom, 0, getHeight() -centerOffset, paint);

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // The width is fixed to the outer diameter plus one stroke, whatever the spec asks. The
        // height keeps the measured value unless it is below that size, and then falls back to the
        // diameter alone. Example: radius 20 and stroke 3 give width 43, and a measured height of
        // 30 becomes 40.
        int width = (int) Math.ceil(
                outerRadius * 2 + paint.getStrokeWidth());
        int height = measuredHeight < outerRadius * 2 + paint.getStrokeWidth()
                ? (int) Math.ceil(outerRadius * 2) : measuredHeight;
        setMeasuredDimension(width, height);
    }

    public void setIsDrawTopLine(boolean isDraw) {
        drawTopLine = isDraw;
    }
}
