/*
 * Draws one node of the gesture pad. The high byte of the inherited mode sets the color of a ring
 * and whether it has a filled center, and the low byte picks an optional arrow. onMeasure sizes
 * the cell from its smaller side and builds the arrow triangle once, pointing up. onDraw then
 * rotates the canvas about the center to aim it. The public constructor passes through two private
 * ones to set smaller inner, outer and stroke ratios than GestureCell's defaults.
 */
package com.baidu.fb.common.widget.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class ArrowCell extends GestureCell {

    private float arrowHalfWidthRatio = 0.25f;
    private float arrowOffsetRatio = 1.0f;
    private Path arrowPath;
    private int arrowOffset;

    public ArrowCell(final Context context) {
        this(context, (byte) 0);
    }

    private ArrowCell(final Context context, byte flag) {
        this(context, '\0');
    }

    /**
     * With these ratios a cell of radius 40 px draws a ring of radius 30, an inner dot of radius
     * 10 and a stroke about 1.3 px wide.
     */
    private ArrowCell(final Context context, char ch) {
        super(context);
        innerRatio = 0.25f;
        outerRatio = 0.75f;
        strokeRatio = 0.033f;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        // Only the high byte picks the ring look: 256 draws the bare ring in the normal color,
        // while 512, 1024 and 1280 add a filled inner dot in the selected, error or access color;
        // any other value draws no ring.
        switch(mode & 0xf00) {
        case 256:
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(cellRadius * strokeRatio);
            paint.setColor(normalColor);
            canvas.drawCircle(centerX, centerY, cellRadius * outerRatio, paint);
            break;
        case 1024:
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(errorColor);
            paint.setStrokeWidth(cellRadius * strokeRatio);
            canvas.drawCircle(centerX, centerY, cellRadius * outerRatio, paint);

            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, cellRadius * innerRatio, paint);
            break;
        case 512:
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(selectedColor);
            paint.setStrokeWidth(cellRadius * strokeRatio);
            canvas.drawCircle(centerX, centerY, cellRadius * outerRatio, paint);

            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, cellRadius * innerRatio, paint);
            break;
        case 1280:
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(accessColor);
            paint.setStrokeWidth(cellRadius * strokeRatio);
            canvas.drawCircle(centerX, centerY, cellRadius * outerRatio, paint);

            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, cellRadius * innerRatio, paint);
            break;
        default:
        }

        // The arrow is filled with whatever color the paint last held, normally the ring color
        // just set. A low byte of 1, or of several flags together, falls to the default case and
        // leaves the arrow pointing up.
        int arrowDirection = mode & 0xff;
        if (arrowDirection > 0) {
            paint.setStyle(Paint.Style.FILL);
            canvas.save();

            // Each direction flag rotates the upward arrow by a multiple of 45 degrees.
            switch (arrowDirection) {
            case 2:
                canvas.rotate(45, centerX, centerY);
                break;
            case 4:
                canvas.rotate(90, centerX, centerY);
                break;
            case 8:
                canvas.rotate(135, centerX, centerY);
                break;
            case 16:
                canvas.rotate(180, centerX, centerY);
                break;
            case 32:
                canvas.rotate(-135, centerX, centerY);
                break;
            case 64:
                canvas.rotate(-90, centerX, centerY);
                break;
            case 128:
                canvas.rotate(-45, centerX, centerY);
                break;
            default:
            }
            canvas.drawPath(arrowPath, paint);
            // Restoring undoes the rotation so later drawing on this canvas is not turned.
            canvas.restore();
        }
    }

    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        cellRadius = viewWidth > viewHeight ? viewHeight : viewWidth;
        cellRadius = cellRadius / 2;

        // The triangle is built only on the first measure and keeps that pass's geometry. Its apex
        // sits one radius above the center, on the top edge; for a 100 px square the apex is (50,
        // 0) and the base corners are (38, 12) and (62, 12).
        if (arrowPath == null) {
            arrowOffset = (int) (cellRadius *  arrowOffsetRatio);
            int arrowHalfWidth = (int) (cellRadius * arrowHalfWidthRatio);
            arrowPath = new Path();
            arrowPath.moveTo(-arrowHalfWidth + centerX, arrowHalfWidth + centerY
                    - arrowOffset);
            arrowPath.lineTo(centerX, centerY - arrowOffset);
            arrowPath.lineTo(centerX + arrowHalfWidth, arrowHalfWidth + centerY
                    - arrowOffset);
            arrowPath.close();
        }
    }

}
