/*
 * Holds the chart palette as static fields. refresh() fills them once when the class loads and
 * again on each later call. Groups of fields are set in one chained assignment, so they share one
 * int value or one float array, and writing an element of such an array shows through every name
 * in its group. Text sizes and padding are device-independent amounts scaled by the system display
 * density.
 */
package com.baidu.fb.opengl.helper;

import android.content.res.Resources;
import android.graphics.Color;

import com.baidu.fb.common.CommonEnv;

/**
 * Colours, text sizes and texture coordinates shared by the chart builders and renderers.
 * GL colours are RGBA float arrays, canvas colours ARGB ints, sizes are pixels. refresh() sets
 * them for the current day or night skin; upColor and downColor follow the up/down setting
 * (ChartRectLayout).
 */
public final class ChartColors {

    /** Texture coordinates of one full-texture quad, in the vertex order of buildRectVertices. */
    public static final float[] DEFAULT_TEX_COORDS = {0f, 1f, 0f, 0f, 1f, 0f, 1f, 0f, 1f, 1f, 0f, 1f};
    /**
     * These four names refer to the same twelve-value array as DEFAULT_TEX_COORDS, so a write
     * through any of them changes them all.
     */
    public static final float[] defaultFloats = DEFAULT_TEX_COORDS;
    public static final float[] TEXT_BACKGROUND_COLOR = DEFAULT_TEX_COORDS;
    public static final float[] axisColor = DEFAULT_TEX_COORDS;
    public static final float[] borderColor = DEFAULT_TEX_COORDS;

    /**
     * Set by refresh to 10 units times the density, rounded to the nearest pixel: density 1.5
     * gives 15 and density 2.75 gives 28.
     */
    public static int TEXT_SIZE;
    public static int FONT_SIZE;
    public static int LABEL_TEXT_SIZE;
    /**
     * 11 units times the density, rounded the same way.
     */
    public static int LEGEND_TEXT_SIZE;
    public static int textSize;
    public static int fontSize;
    /**
     * 4 units times the density: 8 px at density 2.
     */
    public static int chartPadding;

    public static int RED;
    public static int GREEN;
    public static int NEUTRAL;
    public static int COLOR_RED;
    public static int COLOR_GREEN;
    public static int COLOR_NEUTRAL;
    public static int NEUTRAL_COLOR;
    public static int RISE_TEXT_COLOR;
    public static int FALL_TEXT_COLOR;
    public static int BACKGROUND_COLOR;
    public static int clearColor;
    /**
     * Four ints in alpha, red, green, blue order, each 0 to 255. A new array is made on each
     * refresh.
     */
    public static int[] backgroundArgb;
    public static int AXIS_TEXT_COLOR;
    public static int LABEL_TEXT_COLOR;
    public static int LABEL_BACKGROUND_COLOR;
    public static int HIGHLIGHT_TEXT_COLOR;
    public static int SECONDARY_TEXT_COLOR;
    public static int TITLE_TEXT_COLOR;
    public static int LEGEND_TEXT_COLOR;
    public static int LEGEND_BACKGROUND_COLOR;
    public static int LEGEND_PRIMARY_COLOR;
    public static int LEGEND_SECONDARY_COLOR;
    public static int LEGEND_TERTIARY_COLOR;
    public static int LEGEND_QUATERNARY_COLOR;
    public static int FIRST_LINE_TEXT_COLOR;
    public static int SECOND_LINE_TEXT_COLOR;
    public static int THIRD_LINE_TEXT_COLOR;
    public static int TEXT_COLOR_1;
    public static int TEXT_COLOR_2;
    public static int TEXT_COLOR_3;
    public static int TEXT_COLOR_4;
    public static int TEXT_COLOR_5;
    public static int TEXT_COLOR_6;
    public static int TEXT_COLOR_7;
    public static int bollUpperColor;
    public static int bollMidColor;
    public static int bollLowerColor;
    public static int eventColor1;
    public static int eventColor2;
    public static int eventColor3;
    public static int eventColor4;
    public static int labelColor;
    public static int textColor;
    public static int primaryColor;
    public static int secondaryColor;
    public static int trendFillColor;

    /**
     * Each array holds four floats, red, green, blue, alpha, from 0 to 1, as built by gl().
     */
    public static float[] backgroundColor;
    public static float[] redColor;
    public static float[] greenColor;
    /**
     * Set only while either of the pair is null. Once set, refresh keeps them pointing at whatever
     * arrays they hold, even arrays from an earlier refresh.
     */
    public static float[] upColor;
    public static float[] downColor;
    public static float[] riseColor;
    public static float[] fallColor;
    public static float[] flatColor;
    public static float[] RISE_BAR_COLOR;
    public static float[] FALL_BAR_COLOR;
    public static float[] BAR_POSITIVE_COLOR;
    public static float[] BAR_NEGATIVE_COLOR;
    public static float[] hollowColor;
    public static float[] hollowFillColor;
    public static float[] GRID_COLOR;
    public static float[] GRID_LINE_COLOR;
    public static float[] gridColor;
    public static float[] gridLineColor;
    public static float[] emptyColors;
    public static float[] LABEL_BACKGROUND;
    public static float[] HIGHLIGHT_COLOR;
    public static float[] highlightColor;
    public static float[] crosshairColor;
    public static float[] colors;
    public static float[] MARKER_INNER_COLOR;
    public static float[] MARKER_OUTER_COLOR;
    public static float[] closeDotColor;
    public static float[] lineColor;
    public static float[] fillColor;
    public static float[] areaColor;
    public static float[] segmentColor;
    public static float[] segmentColorDim;
    public static float[] averageColor;
    public static float[] lastPriceColor;
    public static float[] primaryLineColor;
    public static float[] secondaryLineColor;
    public static float[] FIRST_LINE_COLOR;
    public static float[] SECOND_LINE_COLOR;
    public static float[] THIRD_LINE_COLOR;
    public static float[] LINE_COLOR_1;
    public static float[] LINE_COLOR_2;
    public static float[] LINE_COLOR_3;
    public static float[] maColor1;
    public static float[] maColor2;
    public static float[] maColor3;
    public static float[] maColor4;
    public static float[] bollUpperLine;
    public static float[] bollMidLine;
    public static float[] bollLowerLine;
    public static float[] eventLineColor1;
    public static float[] eventLineColor2;
    public static float[] eventLineColor3;
    public static float[] eventLineColor4;

    static {
        refresh();
    }

    private ChartColors() {
    }

    /**
     * Converts an ARGB int to RGBA floats; 0xFFE93030 gives about 0.914, 0.188, 0.188 and 1.0.
     */
    private static float[] gl(int color) {
        return new float[]{Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f,
                Color.alpha(color) / 255f};
    }

    /** Sets every colour for the skin now chosen (CommonEnv.getNightMode()). */
    public static void refresh() {
        // The skin is read on each call, so refresh must be called again after switching skins for
        // the colours to follow.
        final boolean night = CommonEnv.getNightMode();
        // The density comes from the system resources, not from an activity's context.
        final float density = Resources.getSystem().getDisplayMetrics().density;
        TEXT_SIZE = FONT_SIZE = LABEL_TEXT_SIZE = textSize = fontSize = (int) (10 * density + 0.5f);
        LEGEND_TEXT_SIZE = (int) (11 * density + 0.5f);
        chartPadding = (int) (4 * density + 0.5f);

        // Red, green, blue, orange, purple and yellow are the same in both skins; only grey,
        // background, text and grid change with night mode.
        final int red = 0xFFE93030;
        final int green = 0xFF2A9F3A;
        final int grey = night ? 0xFF8A8F99 : 0xFF999999;
        final int background = night ? 0xFF1C1F26 : 0xFFFFFFFF;
        final int text = night ? 0xFFB0B4BC : 0xFF555555;
        final int grid = night ? 0xFF33373F : 0xFFE5E5E5;
        final int blue = 0xFF3B7FE0;
        final int orange = 0xFFFF8833;
        final int purple = 0xFFB04FD8;
        final int yellow = 0xFFE8B400;

        RED = COLOR_RED = RISE_TEXT_COLOR = red;
        GREEN = COLOR_GREEN = FALL_TEXT_COLOR = green;
        NEUTRAL = COLOR_NEUTRAL = NEUTRAL_COLOR = grey;
        BACKGROUND_COLOR = clearColor = background;
        backgroundArgb = new int[]{Color.alpha(background), Color.red(background), Color.green(background),
                Color.blue(background)};
        AXIS_TEXT_COLOR = LABEL_TEXT_COLOR = SECONDARY_TEXT_COLOR = textColor = labelColor = text;
        TITLE_TEXT_COLOR = LEGEND_TEXT_COLOR = TEXT_COLOR_1 = text;
        // The top byte 0xCC sets alpha to 204 of 255, about 80 percent opaque, in both skins.
        LABEL_BACKGROUND_COLOR = LEGEND_BACKGROUND_COLOR = night ? 0xCC2A2D35 : 0xCCF2F2F2;
        HIGHLIGHT_TEXT_COLOR = blue;
        LEGEND_PRIMARY_COLOR = FIRST_LINE_TEXT_COLOR = TEXT_COLOR_3 = TEXT_COLOR_6 = bollUpperColor = blue;
        LEGEND_SECONDARY_COLOR = SECOND_LINE_TEXT_COLOR = TEXT_COLOR_4 = TEXT_COLOR_7 = bollMidColor = orange;
        LEGEND_TERTIARY_COLOR = THIRD_LINE_TEXT_COLOR = TEXT_COLOR_2 = TEXT_COLOR_5 = bollLowerColor = purple;
        LEGEND_QUATERNARY_COLOR = yellow;
        eventColor1 = red;
        eventColor2 = blue;
        eventColor3 = orange;
        eventColor4 = grey;
        primaryColor = blue;
        secondaryColor = orange;
        // Blue at alpha 0x33, 51 of 255, about 20 percent opaque.
        trendFillColor = 0x333B7FE0;

        backgroundColor = gl(background);
        // These three names share one array, while riseColor below is a separate array with equal
        // values, so a change to one group does not reach the other.
        redColor = RISE_BAR_COLOR = BAR_POSITIVE_COLOR = gl(red);
        greenColor = FALL_BAR_COLOR = BAR_NEGATIVE_COLOR = gl(green);
        riseColor = gl(red);
        fallColor = gl(green);
        flatColor = gl(grey);
        if (upColor == null || downColor == null) {
            upColor = redColor;
            downColor = greenColor;
        }
        // Hollow shapes are drawn in the background colour of the current skin.
        hollowColor = hollowFillColor = gl(background);
        GRID_COLOR = GRID_LINE_COLOR = gridColor = gridLineColor = gl(grid);
        // All zeros, which is fully transparent in RGBA.
        emptyColors = new float[]{0f, 0f, 0f, 0f};
        LABEL_BACKGROUND = gl(night ? 0xCC2A2D35 : 0xCCF2F2F2);
        HIGHLIGHT_COLOR = highlightColor = crosshairColor = colors = gl(night ? 0xFFB0B4BC : 0xFF666666);
        // Blue at alpha 0x66, 102 of 255, about 40 percent opaque, around a fully opaque blue
        // inner marker.
        MARKER_OUTER_COLOR = gl(0x663B7FE0);
        MARKER_INNER_COLOR = closeDotColor = gl(blue);
        lineColor = segmentColor = primaryLineColor = gl(blue);
        // Blue at alpha 0x80, 128 of 255, about half opaque.
        segmentColorDim = gl(0x803B7FE0);
        averageColor = lastPriceColor = gl(grey);
        // Uses the same 20 percent blue as trendFillColor, as a GL array.
        fillColor = areaColor = gl(0x333B7FE0);
        secondaryLineColor = gl(orange);
        FIRST_LINE_COLOR = LINE_COLOR_1 = maColor1 = bollUpperLine = gl(blue);
        SECOND_LINE_COLOR = LINE_COLOR_2 = maColor2 = bollMidLine = gl(orange);
        THIRD_LINE_COLOR = LINE_COLOR_3 = maColor3 = bollLowerLine = gl(purple);
        maColor4 = gl(yellow);
        eventLineColor1 = gl(red);
        eventLineColor2 = gl(blue);
        eventLineColor3 = gl(orange);
        eventLineColor4 = gl(grey);
    }
}
