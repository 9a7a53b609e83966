/*
 * Base view for one gesture node: it reads the normal, selected, error and access colors from the
 * theme, keeps the mode that subclasses draw from, and derives center and radius on each measure.
 * setMode redraws at once, which is how the lock views recolor their cells.
 */
package com.baidu.fb.common.widget.gesturelock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.view.View;

import com.baidu.fb.common.R;

public abstract class GestureCell extends View {

    /**
     * High byte: 256 normal, 512 selected, 1024 error, 1280 access.
     * Low byte: arrow direction flags.
     */
    protected int mode = 256;
    protected Paint paint;
    protected int viewWidth;
    protected int viewHeight;
    protected int centerX, centerY;
    protected int cellRadius;
    protected float innerRatio = 0.5f;
    protected float outerRatio = 0.91f;
    protected float strokeRatio = 0.02f;
    protected int normalColor, selectedColor, errorColor, accessColor;

    public GestureCell(final Context context) {
        super(context, null, 0);

        TypedArray themeAttrs = getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.gesturelockNormalColor, R.attr.gesturelockSelectedColor, R.attr.gesturelockErrorColor, R.attr.gesturelockAccessColor});
        normalColor = themeAttrs.getColor(0, 0);
        selectedColor = themeAttrs.getColor(1, 0);
        errorColor = themeAttrs.getColor(2, 0);
        accessColor = themeAttrs.getColor(3, 0);
        themeAttrs.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Get the outer radius of the cell.
     */
    public float getOutterCellRadius() {
        // GestureLock uses this radius to hit-test the finger against a cell and to trim
        // connecting lines at the ring edge.
        return cellRadius * outerRatio;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // The radius is half the smaller side, so a 120 by 80 view gets center (60, 40) and radius
        // 40.
        cellRadius = viewWidth > viewHeight ? viewHeight : viewWidth;
        cellRadius = cellRadius / 2;
    }

    public void setMode(final int mode) {
        this.mode = mode;
        invalidate();
    }
}
