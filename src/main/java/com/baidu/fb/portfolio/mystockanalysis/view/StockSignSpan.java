/*
 * An ImageSpan that draws its drawable as a 12dp square, set to alpha 204 in night mode. It
 * reports line metrics whose height equals the icon's height. draw and getSize both reset the
 * bounds and alpha on the drawable, so neither depends on the other running first.
 */
package com.baidu.fb.portfolio.mystockanalysis.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.CommonEnv;

public final class StockSignSpan extends ImageSpan {

    public StockSignSpan(Drawable b) {
        super(b);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        b.setBounds(0, 0, DisplayUtils.dpToPx(null, 12.0F), DisplayUtils.dpToPx(null, 12.0F));
        if(CommonEnv.getNightMode()){
            // mutate() keeps the alpha change on this drawable instead of on state shared with
            // other copies loaded from the same resource.
            b.mutate().setAlpha(204);
        }
        canvas.save();
        // Centers the icon between top and bottom, then raises it 3px; for top 0, bottom 40 and a
        // 36px icon: (40 - 36) / 2 - 3 = -1.
        int transY = top + (bottom - top - b.getBounds().bottom) / 2 - 3;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
        Drawable b = getDrawable();
        b.setBounds(0, 0, DisplayUtils.dpToPx(null, 12.0F), DisplayUtils.dpToPx(null, 12.0F));
        if(CommonEnv.getNightMode()){
            b.mutate().setAlpha(204);
        }
        Rect rect = b.getBounds();

        if (fm != null) {
            FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // With a 36px icon and 40px font height, centerY = 18 - 10 = 8 and cy = 18 + 10 = 28.
            // The line then spans -28 to 8, which is 36px, the icon height, raised by a quarter of
            // the font height.
            int centerY = drHeight / 2 - fontHeight / 4;
            int cy = drHeight / 2 + fontHeight / 4;

            fm.ascent = -cy;
            fm.top = -cy;
            fm.bottom = centerY;
            fm.descent = centerY;
        }
        // The advance width is the icon width, since its bounds start at 0.
        return rect.right;
    }
}
