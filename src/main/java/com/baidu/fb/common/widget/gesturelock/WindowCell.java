package com.baidu.fb.common.widget.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Cell of the miniature gesture window: a filled dot coloured by its state.
 */
public final class WindowCell extends GestureCell {

    public WindowCell(final Context context) {
        super(context);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        // Only bits 8 to 11 select the state, as in ArrowCell.
        switch (mode & 0xf00) {
            case 512:
                paint.setColor(selectedColor);
                break;
            case 1024:
                paint.setColor(errorColor);
                break;
            case 1280:
                paint.setColor(accessColor);
                break;
            default:
                paint.setColor(normalColor);
                break;
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, cellRadius * outerRatio, paint);
    }
}
