/*
 * Maps an int region type to a rectangle inside a container whose size is held in static fields.
 * Each edge of a region is a fixed fraction of the stored width or height. setLayoutSize stores
 * that size, picks the up and down colors from the user's setting, and forwards the size to
 * ChartBitmapCache.initSizes. It must therefore be called before getRect can return anything but
 * null. The state is static and shared by all callers.
 */
package com.baidu.fb.portfolio.graphics.layout;

import android.content.Context;
import android.graphics.RectF;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.UpDownShowType;
import com.baidu.fb.opengl.helper.ChartColors;

/**
 * ChartRectLayout Helper<br/>
 *
 */
public final class ChartRectLayout {

    /**
     * Both stay 0 until setLayoutSize is called, and getRect returns null while either is 0.
     */
    private static float layoutWidth = 0;
    private static float layoutHeight = 0;

    /**
     * @param type 要查询的区域类型
     * @return 区域，容器尺寸未初始化时为null
     */
    public static RectF getRect(final int type) {

        // 容器尺寸尚未初始化
        if (layoutWidth == 0 || layoutHeight == 0) {
            LogUtils.error("window width or height has not been initialized");
            return null;
        }

        // A fresh RectF is built on every call, so a caller can modify the result without
        // affecting other callers.
        RectF rect = new RectF();
        final float leftMargin = FbApplication.getInstance().getResources().getDimension(R.dimen.trendchart_static_left_margin);
        final float rightMargin = FbApplication.getInstance().getResources().getDimension(R.dimen.trendchart_static_chart_right_margin);

        // 各区域按容器宽高的固定比例计算
        switch (type) {

            // Example with a 1080x1920 container: left 0, right 88.56, top 19.2, bottom 1344.
            case 0:
                rect.left =  0 * layoutWidth ;
                rect.right = 0.082f * layoutWidth ;
                rect.top = 0.01f * layoutHeight ;
                rect.bottom = 0.7f * layoutHeight;
                break;

            // Same column as type 0, but in the lower band that runs from 0.77 of the height to
            // the bottom edge.
            case 1:
                rect.left =  0 * layoutWidth;
                rect.right = 0.082f * layoutWidth;
                rect.top = 0.77f * layoutHeight;
                rect.bottom = 1 * layoutHeight;
                break;

            // A full-width strip in the gap between the upper band, which ends at 0.7, and the
            // lower band, which starts at 0.77.
            case 2:
                rect.left =  0.0f * layoutWidth ;
                rect.right = 1 * layoutWidth;
                rect.top = 0.71f * layoutHeight;
                rect.bottom = 0.76f * layoutHeight;
                break;

            case 3:
                rect.left =  0.9f * layoutWidth;
                rect.right = 1 * layoutWidth  ;
                rect.top = 0.01f * layoutHeight;
                rect.bottom = 0.7f * layoutHeight ;
                break;

            case 4:
                rect.left = 0.083f * layoutWidth;
                rect.right = 0.983f * layoutWidth ;
                rect.top = 0.77f * layoutHeight;
                rect.bottom = 1 * layoutHeight;
                break;

            // Same vertical band as type 4, but the right edge stops at 0.9 of the width.
            case 5:
                rect.left =  0.083f * layoutWidth;
                rect.right = 0.9f * layoutWidth ;
                rect.top = 0.77f * layoutHeight;
                rect.bottom =1 * layoutHeight;
                break;
            // Covers the same vertical range as types 0 and 3, between the left column and the
            // right margin.
            case 100:
                rect.left =  0.083f * layoutWidth;
                rect.right = 0.983f * layoutWidth ;
                rect.top = 0.01f * layoutHeight;
                rect.bottom = 0.7f * layoutHeight;
                break;
            case 101:
                rect.left =  0.083f * layoutWidth;
                rect.right = 0.983f * layoutWidth ;
                rect.top = 0.01f * layoutHeight;
                rect.bottom =0.08f * layoutHeight;
                break;
            case 104:
                rect.left =  0.083f * layoutWidth;
                rect.right = 0.983f * layoutWidth ;
                rect.top = 0.1f * layoutHeight;
                rect.bottom = 0.7f * layoutHeight;
                break;
            case 108:
                rect.left = 0.083f * layoutWidth;
                rect.right = 0.983f * layoutWidth ;
                rect.top = 0.77f * layoutHeight;
                rect.bottom = 0.85f * layoutHeight ;
                break;
            case 200:
                rect.left =  0.083f * layoutWidth;
                rect.right = 0.9f * layoutWidth ;
                rect.top = 0.01f * layoutHeight;
                rect.bottom = 0.7f * layoutHeight;
                break;
            // Types 301 to 303 use a taller split: a left column and a main area that reach 0.94
            // of the height, then a strip from 0.95 to the bottom.
            case 301:
                rect.left = 0 * layoutWidth;
                rect.right = 0.082f * layoutWidth ;
                rect.top = 0.01f * layoutHeight;
                rect.bottom = 0.94f * layoutHeight ;
                break;
            case 302:
                rect.left = 0.083f * layoutWidth;
                rect.right = 0.98f * layoutWidth ;
                rect.top = 0.01f * layoutHeight;
                rect.bottom = 0.94f * layoutHeight;
                break;
            case 303:
                rect.left =  0.083f * layoutWidth;
                rect.right = 0.98f * layoutWidth ;
                rect.top = 0.95f * layoutHeight;
                rect.bottom =1 * layoutHeight;
                break;
            case 305:
                rect.left = 0.083f * layoutWidth;
                rect.right = 0.98f * layoutWidth;
                rect.top = 0.02f * layoutHeight;
                rect.bottom = 0.07f * layoutHeight;
                break;
            // Types 401 to 403 give the same rectangles as types 301 to 303.
            case 401:
                rect.left = 0 * layoutWidth;
                rect.right = 0.082f * layoutWidth ;
                rect.top = 0.01f * layoutHeight;
                rect.bottom = 0.94f * layoutHeight ;
                break;
            case 402:
                rect.left = 0.083f * layoutWidth;
                rect.right = 0.98f * layoutWidth ;
                rect.top = 0.01f * layoutHeight;
                rect.bottom = 0.94f * layoutHeight ;
                break;
            case 403:
                rect.left = 0.083f * layoutWidth;
                rect.right = 0.98f * layoutWidth ;
                rect.top = 0.95f * layoutHeight;
                rect.bottom = 1 * layoutHeight;
                break;
            // Same vertical range as 402, but starting near the left edge instead of after the
            // left column.
            case 405:
                rect.left = 0.02f * layoutWidth;
                rect.right = 0.98f * layoutWidth ;
                rect.top = 0.01f * layoutHeight;
                rect.bottom = 0.94f * layoutHeight ;
                break;


            // A type not listed returns an all-zero RectF rather than null.
            default:
                // do nothing
        }
        return rect;
    }

    /**
     * 设置容器大小
     *
     * @param width  容器宽度
     * @param height 容器高度
     */
    public static void setLayoutSize(final float width, final float height) {
        // Stored as floats. The bitmap sizes passed to initSizes below are truncated ints.
        layoutWidth = width;
        layoutHeight = height;

        // 颜色区分方式
        final Context context = FbApplication.getInstance();
        UpDownShowType type = LoginHelper.getUpDownShowType(context);
        // Red means up only when the setting is UP_RED_DOWN_GREEN. Any other value, including
        // null, makes green up and red down.
        if (type == UpDownShowType.UP_RED_DOWN_GREEN) {
            ChartColors.upColor = ChartColors.redColor;
            ChartColors.downColor = ChartColors.greenColor;
        } else {
            ChartColors.upColor = ChartColors.greenColor;
            ChartColors.downColor = ChartColors.redColor;
        }


        // 初始化bitmap字符串尺寸
        ChartBitmapCache cache = ChartBitmapCache.getInstance();
        // The int cast truncates the size, for example 1080.7 becomes 1080, before the per-type
        // bitmap sizes are derived from it.
        cache.initSizes((int) width, (int) height);
    }
}
