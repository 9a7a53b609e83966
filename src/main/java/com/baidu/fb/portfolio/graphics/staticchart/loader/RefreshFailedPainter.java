/*
 * Draws the refresh-failed message from the app's string resources at 14dp, in the config's text
 * color, centered in a width by height area given at construction.
 */
package com.baidu.fb.portfolio.graphics.staticchart.loader;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.StaticChartConfig;

public final class RefreshFailedPainter {
    private Paint paint = new Paint();
    private int width;
    private int height;
    private String message;

    public RefreshFailedPainter(int w, int h, StaticChartConfig config) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(config.getTextColor());
        paint.setTextSize(DisplayUtils.dpToPx(FbApplication.getInstance(), 14.0F));
        width = w;
        height = h;
        message = FbApplication.getInstance().getResources().getString(R.string.tchart_refresh_failed);
    }

    public final void draw(Canvas canvas) {
        Rect bounds = new Rect();
        paint.getTextBounds(message, 0, message.length(), bounds);
        // The text is horizontally centered because the paint is set to center alignment and x is
        // half the width.
        float pointX = (float) (width >> 1);
        int measuredHeight = height;
        // Addition binds tighter than the shift, so this is (textHeight + height) / 2, which puts
        // the baseline half the text height below the middle. For example, a height of 200 and a
        // text height of 20 give a baseline at 110, so the text spans about 90 to 110 and is
        // vertically centered.
        float pointY = (float) (bounds.height() + measuredHeight >> 1);
        canvas.drawText(message, pointX, pointY, paint);
    }
}
