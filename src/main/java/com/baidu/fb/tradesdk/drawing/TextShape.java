/*
 * Draws one string at a point mapped through the shape's matrix and then shifted by an offset in
 * canvas units, and reports the text's box around the unmapped point. Set text, x and y before
 * draw; null or empty text makes draw do nothing.
 */
package com.baidu.fb.tradesdk.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

/**
 * 
 * 文本图形
 *
 */
public final class TextShape extends Shape {
    private String text;

    private float x;

    private float y;

    /**
     * Output of mapPoints, overwritten on each draw.
     */
    private float[] mappedPos = new float[2];

    private float[] offset = new float[] {
            0, 0
    };

    @Override
    public Paint getPaint() {
        return paint;
    }

    public void setX(float x)
    {
        this.x = x;
    }

    public TextShape(Paint paint) {
        super(paint);
    }

    @Override
    public void draw(Canvas canvas) {
        if (TextUtils.isEmpty(text) || !isVisible())
            return;
        
        if (matrix != null) {
            matrix.mapPoints(mappedPos, new float[] { x, y });
            if (offset != null) {
                mappedPos[0] += offset[0];
                mappedPos[1] += offset[1];
            }
            canvas.drawText(text, mappedPos[0], mappedPos[1], paint);
        } else
            canvas.drawText(text, (x + offset[0]), (y + offset[1]), paint);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * Bounds use raw x and y without the matrix, with the bottom edge on y and the alignment
     * choosing the left edge: for text 40 wide at x=100, LEFT gives 100, CENTER 80, otherwise 60.
     * Null text yields an empty rect at the origin.
     */
    public Rect getBounds()
    {
        Rect rect = new Rect();
        if(text != null)
        {
            paint.getTextBounds(text, 0, text.length(), rect);
            
            if (paint.getTextAlign() == Paint.Align.LEFT)
            {
                rect.offsetTo((int)x, (int)y - rect.height());
            }
            else if (paint.getTextAlign() == Paint.Align.CENTER)
            {
                rect.offsetTo((int)x - rect.width() / 2, (int)y - rect.height());
            }
            else
            {
                rect.offsetTo((int)x - rect.width(), (int)y - rect.height());
            }
        }
        
        return rect;
    }
    @Override
    public Object clone() {
        return new TextShape(paint);
    }

}
