/*
 * Holds, in static fields shared by the landscape chart classes, the rectangles that split the
 * chart into an upper plot area, an axis-label strip and a lower area. initRects fills them once
 * from the screen size and StaticCompareLRender padding. Until it runs the rect fields are null,
 * so alignLabelX and adjustLayout need it called first. adjustLayout moves the boundary between
 * the upper and lower areas to keep a minimum height. alignLabelX keeps centered labels inside the
 * axis strip.
 */
package com.baidu.fb.contrast.graphics.landscape;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;

/**
 * 图表布局管理类
 */
public final class CompareChartLayout {
    /**
     * labelAreaWidth, chartWidth and spacing are summed in initRects as a design height that gets
     * scaled to the real content size. chartWidth and spacing are read from the display in pixels
     * when the class loads, while this one is a raw value.
     */
    private static float labelAreaWidth = 47f;
    /**
     * 上方图表区域的基准高度
     */
    private static float chartWidth = (FbApplication.getDisplayMetrics().widthPixels - LoginHelper.dpToPx(FbApplication.getInstance(), 120f));
    /**
     * 横轴文字区域的基准高度
     */
    private static float spacing = LoginHelper.dpToPx(FbApplication.getInstance(), 18f);

    public static RectF axisRect;
    private static RectF markerRect;

    /**
     * 组合矩形
     */
    private static RectF combinedRect;

    /**
     * 上方图表区域
     */
    public static RectF upperRect;
    /**
     * 下方区域
     */
    public static RectF lowerRect;

    /**
     * Lower area height recorded by initRects; adjustLayout treats it as the floor for both the
     * upper and the lower area.
     */
    private static float minHeight;

    /**
     * Makes initRects a one-time setup, so later calls keep the existing rect objects and sizes.
     */
    private static boolean initialized = false;

    /**
     * 标记X坐标
     *
     * @param x    当前的x
     * @param rect TextBound
     * @param paint 画笔
     * @return   PointF
     */
    public static PointF alignLabelX(float x, Rect rect, Paint paint) {
        PointF labelPoint = new PointF();
        Paint.Align align = paint.getTextAlign();

        if (Paint.Align.CENTER == align) {
            // 限制在坐标区域的左右边界内
            if (x + rect.width() / 2 > axisRect.right) {
                x = axisRect.right - rect.width() / 2;
            } else if (x - rect.width() / 2 < axisRect.left) {
                x = axisRect.left + rect.width() / 2;
            }
        }
        labelPoint.set(x, 0);
        return labelPoint;
    }

    /**
     * 初始化资源。
     */
    public static void initRects() {
        if (!initialized) {
            initialized = true;
            lowerRect = new RectF();
            upperRect = new RectF();
            axisRect = new RectF();
            markerRect = new RectF();
            combinedRect = new RectF();
            float mDesiredWidthLand = chartWidth + labelAreaWidth + spacing;
            // rate scales the design height to the space left after vertical padding: a design of
            // 1000 with 500 available gives 0.5, so a chartWidth of 800 becomes a 400px upper area
            // and the axis strip gets spacing * 0.5, while the lower area takes whatever remains
            // down to contentWidth - paddingBottom.
            float rate = (StaticCompareLRender.getContentWidth()
                    - StaticCompareLRender.paddingTop - StaticCompareLRender.paddingBottom) / mDesiredWidthLand;
            upperRect.set(StaticCompareLRender.paddingLeft, 0f, StaticCompareLRender.getScreenHeight()
                    - StaticCompareLRender.paddingRight, chartWidth * rate);
            axisRect.set(StaticCompareLRender.paddingLeft, upperRect.bottom,
                    StaticCompareLRender.getScreenHeight() - StaticCompareLRender.paddingRight,
                    upperRect.bottom + spacing * rate);
            lowerRect.set(StaticCompareLRender.paddingLeft, axisRect.bottom, StaticCompareLRender
                            .getScreenHeight() - StaticCompareLRender.paddingRight,
                    StaticCompareLRender.getContentWidth() - StaticCompareLRender.paddingBottom);
            combinedRect.set(upperRect.left, upperRect.top, lowerRect.right, lowerRect.bottom);
            minHeight = lowerRect.height();
            float top = -lowerRect.height() / 2.0f;
            float bottom = lowerRect.height() / 2.0f;
            // markerRect is a square half the lower height on a side, flush with the right edge,
            // whose bottom sits on lowerRect.top. For example, a lower height of 200 gives a
            // 100x100 box just above the lower area.
            markerRect.set(lowerRect.right - lowerRect.height() / 2, lowerRect.top + top,
                    lowerRect.right, lowerRect.top + top + bottom);
        }

    }

    /**
     * 测量宽高信息。
     */
    public static void measureRects() {
        float miniatureHeight = upperRect.height();
        float supplementaryHeight = lowerRect.height();
        float chartHeight = upperRect.height();
    }

    public static void clearRects() {

    }

    /**
     * 调整布局
     */
    public static void adjustLayout() {
        float bottomAdjusted = 0;

        float upHeight = upperRect.height();
        upHeight += 0;

        // At most one case applies per call. With minHeight 100 and an upper height of 80, the
        // boundary moves down by 20. If the upper area is tall enough but the lower area is 70,
        // the boundary moves up by 30.
        if (upHeight < minHeight) {
            bottomAdjusted = Math.abs(minHeight - upHeight);
        } else if (lowerRect.height() < minHeight) {
            bottomAdjusted = -Math.abs(minHeight - lowerRect.height());
        }
        // The same shift is applied to the upper bottom, the axis strip and the lower top so the
        // three stay contiguous; lowerRect.bottom does not move, so the lower area absorbs the
        // change.
        upperRect.bottom += bottomAdjusted;
        axisRect.offset(0, bottomAdjusted);
        lowerRect.top += bottomAdjusted;
    }
}
