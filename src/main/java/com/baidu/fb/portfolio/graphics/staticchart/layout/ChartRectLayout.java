/*
 * Computes, in static fields shared by every caller, the pixel rectangles of a chart stacked as an
 * upper panel, a divider strip and a lower panel, plus a small square handle and their union.
 * initLayout must run first: it allocates the rectangles once and splits the height left after
 * StaticRender's paddings by the weights below. resizeLayout then refits the panels to a new width
 * and height. It keeps the divider's height and the upper share last captured by updateUpperRatio,
 * and moves the divider so neither panel drops below the first lower height. clampTextPosition
 * keeps centred labels inside the divider's horizontal span.
 */
package com.baidu.fb.portfolio.graphics.staticchart.layout;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.baidu.fb.portfolio.graphics.staticchart.StaticRender;

/**
 * 所有图表矩形大小集中管理类
 *
 */
public final class ChartRectLayout {

    public static RectF lowerRect;
    public static RectF upperRect;
    public static RectF dividerRect;
    public static RectF handleRect;
    public static RectF totalRect;

    public static float defaultMargin = 8.0f;

    /**
     * Relative heights for the first split sum to 47 + 212 + 25 = 284, so a usable height of 568
     * px gives 2 px per unit.
     */
    private static float lowerWeight = 47.0f;
    private static float upperWeight = 180f + 32f;
    private static float dividerWeight = 25f;
    /**
     * Set once to the lower panel's first height and used afterwards as the minimum height for
     * both panels.
     */
    private static float minLowerHeight;
    /**
     * Upper height divided by the combined upper and lower heights, with the divider left out.
     */
    private static float upperRatio;

    public static boolean initialized = false;

    public static void initLayout(){
        // Repeat calls find the flag set and keep the existing rectangles and ratio.
        if(!initialized){
            initialized = true;
            lowerRect = new RectF();
            upperRect = new RectF();
            dividerRect = new RectF();
            handleRect = new RectF();
            totalRect = new RectF();

            float sumWeight = lowerWeight + upperWeight + dividerWeight;
            float sumPixel = StaticRender.chartHeight - StaticRender.verticalPaddingTop - StaticRender.verticalPaddingBottom;
            float unitPixel = sumPixel / sumWeight;


            // The bottom is unitPixel * upperWeight counted from the top of the chart, not from
            // the top padding; at 2 px per unit it sits at 424.
            upperRect.set(StaticRender.horizontalPaddingLeft,
                    StaticRender.verticalPaddingTop,
                    StaticRender.screenWidth - StaticRender.horizontalPaddingRight,
                    unitPixel * upperWeight);
            dividerRect
                    .set(StaticRender.horizontalPaddingLeft,
                            upperRect.bottom,
                            StaticRender.screenWidth - StaticRender.horizontalPaddingRight,
                            upperRect.bottom+ unitPixel * dividerWeight);
            // The lower panel takes whatever height remains down to the bottom padding, so it ends
            // exactly at chartHeight minus the bottom padding.
            lowerRect
                    .set(StaticRender.horizontalPaddingLeft,
                            dividerRect.bottom,
                            StaticRender.screenWidth - StaticRender.horizontalPaddingRight,
                            StaticRender.chartHeight - StaticRender.verticalPaddingBottom);

            totalRect.set(upperRect.left, upperRect.top,lowerRect.right, lowerRect.bottom);

            minLowerHeight = lowerRect.height();

            //handle rectangle
            float yOffset = -(lowerRect.height() / 2.0f);
            float xOffset = lowerRect.height() / 2.0f;

            // A square whose side is half the lower panel's height, flush with the right edge and
            // ending exactly at lowerRect.top; a 40 px lower panel gives a 20 x 20 square spanning
            // top - 20 to top.
            handleRect.set(lowerRect.right - xOffset, lowerRect.top + yOffset,
                    lowerRect.right, lowerRect.top + yOffset + xOffset);

            updateUpperRatio();
        }
    }

    public static void resizeLayout(int width, int height){
        // Requires initLayout to have run, since the rectangles, the divider height and upperRatio
        // all come from it.
        float lowerRatio = 1.0f - upperRatio;

        // The divider keeps its current height; only the space above and below it is shared out by
        // upperRatio.
        float activeHeight = height - StaticRender.verticalPaddingTop - StaticRender.verticalPaddingBottom - dividerRect.height();
        upperRect.set(StaticRender.horizontalPaddingLeft, StaticRender.verticalPaddingTop,
                width- StaticRender.horizontalPaddingRight,
                StaticRender.verticalPaddingTop + activeHeight * upperRatio);
        dividerRect.set(StaticRender.horizontalPaddingLeft,
                upperRect.bottom,
                width - StaticRender.horizontalPaddingRight,
                upperRect.bottom + dividerRect.height());
        lowerRect.set(StaticRender.horizontalPaddingLeft,
                dividerRect.bottom,
                width - StaticRender.horizontalPaddingRight,
                dividerRect.bottom + activeHeight * lowerRatio);

        // 相对比例  且需要满足 minLower 的高度;
        if(upperRect.height() < minLowerHeight){
            // A short upper panel moves the divider down by the deficit and shrinks the lower
            // panel, whose bottom edge stays put.
            float offset = minLowerHeight - upperRect.height();
            upperRect.bottom = upperRect.bottom + offset;
            dividerRect.offset(0, offset);
            lowerRect.top = lowerRect.top + offset;

        }else if(lowerRect.height() < minLowerHeight){
            // Only the first short panel is corrected; with activeHeight 100, upperRatio 0.8 and a
            // 40 px minimum, the lower panel gets 20, so the divider moves up 20, leaving 60 above
            // and 40 below.
            float offset = minLowerHeight - lowerRect.height();
            upperRect.bottom = upperRect.bottom - offset;
            dividerRect.offset(0, - offset);
            lowerRect.top = lowerRect.top - offset;
        }

    }

    /**
     * Recaptures upperRatio from the current rectangles, so the next resizeLayout keeps whatever
     * split they now have.
     */
    public static void refresh(){
        updateUpperRatio();
    }

    public static void balancePanels() {

        // 上下panel高度小于minLowerHeight时移动分割位置
        float offset = 0f;

        // offset is still 0 here, so this tests the upper height alone; if neither panel is short,
        // offset stays 0 and the three updates below change nothing.
        if(upperRect.height() + offset < minLowerHeight){
            // A short upper panel gets a positive offset, which moves the divider down and
            // restores it. The sign matches resizeLayout.
            offset = Math.abs(minLowerHeight - upperRect.height());
        }else if(lowerRect.height() < minLowerHeight){
            offset = - Math.abs(minLowerHeight - lowerRect.height());
        }
        upperRect.bottom = upperRect.bottom + offset;
        dividerRect.offset(0, offset);
        lowerRect.top = lowerRect.top + offset;

    }

    private static void updateUpperRatio(){
        // Example: upper 300 and lower 100 give 0.75; if both heights are zero this float division
        // yields NaN.
        upperRatio = upperRect.height() / (upperRect.height() + lowerRect.height());
    }

    public static PointF clampTextPosition(float xFrom, Rect clip, Paint paint) {
        PointF pt = new PointF();
        Paint.Align align = paint.getTextAlign();
        if (Paint.Align.CENTER == align) {
            // clip.width()/2 is integer division, so a 41 px wide text uses 20; with
            // dividerRect.right at 300 and xFrom 290, 310 overflows and xFrom becomes 280.
            if(xFrom + clip.width()/2 > dividerRect.right){
                xFrom = dividerRect.right - clip.width()/2;
            }else if(xFrom - clip.width()/2 < dividerRect.left){
                xFrom = dividerRect.left + clip.width()/2;
            }
            pt.set(xFrom,0);
        }else {
            pt.set(xFrom, 0);
        }
        return pt;
    }
}
