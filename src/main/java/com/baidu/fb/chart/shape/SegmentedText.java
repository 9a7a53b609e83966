package com.baidu.fb.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import com.baidu.fb.FbApplication;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.push.net.http.TextSegment;

/**
 * <p><b>Segmented text</b><br>
 * The segmented text consists of {@link android.util.SparseArray} of {@link TextSegment} elements.
 * You can add segments with different color and show them at the same time.
 * Also, you can specify the alignment of the text to show if it is right-aligned or left-aligned.
 * </p>
 *
 * <p>
 * <b>Spacing</b><br>
 * Default spacing between segments is 8dp.
 * </p>
 */
public class SegmentedText extends ShapeGroup {

    /**
     * How many pixels to insert between segments. Default is 8dp.
     */
    protected float spacing = FbApplication.getDensity() * 8;
    /**
     * The currently registered segments.
     */
    protected SparseArray<TextSegment> segments;
    /**
     * The color of the background rectangle.
     */
    private int color;
    /**
     * Whether to right-align the text.
     */
    protected boolean rightAligned;
    /**
     * The paint that will be used for the text drawing.
     */
    protected Paint paint2 = PaintFactory.createTextPaint(Align.LEFT, 0, 30);
    /**
     * The area of the text shape to be drawn.
     */
    protected Rect drawArea = new Rect();
    /**
     * Temporary variable used when accessing the text bounds.
     */
    protected Rect textBounds = new Rect();

    /**
     * The configured bounds where the shape should be drawn within.
     */
    protected RectF bounds2 = new RectF();

    /**
     * Starts with no children; the byte argument is not used by ShapeGroup.
     */
    public SegmentedText() {
        super((byte) 0);
    }

    /**
     * Configrues the color and the text size of the shape to display.
     *
     * @param color the color argb value
     * @param size the new text size, in pixels
     */
    public final void setColorAndTextSize(int color, int size) {
        this.color = color;
        paint2.setTextSize(size);
    }

    /**
     * Adds a text segment, or updates the one with the same key.
     *
     * @param text the text to show
     * @param color the color of the text
     * @param key the unique key to identify the text segment
     */
    public final void setSegment(String text, int color, int key) {
        // The segment array is created lazily, so draw and updateBounds see null until the first
        // segment is set.
        if (segments == null) {
            segments = new SparseArray<TextSegment>();
        }
        // An existing key keeps its position and only its text and color change, so the segment
        // order holds.
        if (segments.get(key) != null) {
            TextSegment seg = segments.get(key);
            seg.text = text;
            seg.color = color;
        } else {
            TextSegment seg = new TextSegment();
            seg.text = text;
            seg.color = color;
            seg.key = key;
            // append is cheapest when keys arrive in increasing order; other orders are still
            // stored sorted by key.
            segments.append(key, seg);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (segments != null) {
            canvas.save();

            // Shifts everything so the right edge of drawArea meets the right edge of bounds2; it
            // relies on updateBounds having set drawArea.
            if (rightAligned) {
                canvas.translate(bounds2.width() - drawArea.width(), 0);
            }

            float nx = bounds2.left;
            float ny = bounds2.top;
            paint2.setColor(color);
            // 画背景框
            paint2.setStyle(Style.FILL_AND_STROKE);
            // The background is filled with the color from setColorAndTextSize before any segment
            // text is drawn.
            canvas.drawRect(drawArea, paint2);
            paint2.setStyle(Style.STROKE);
            for (int i = 0; i < segments.size(); i++) {
                // valueAt takes an index, so segments are visited in key order whatever the keys
                // are.
                TextSegment seg = segments.valueAt(i);
                paint2.setColor(seg.color);
                paint2.getTextBounds(seg.text, 0, seg.text.length(), textBounds);
                // Subtracting the text's own center from the area's center centers each segment
                // vertically on the background.
                canvas.drawText(seg.text, nx, drawArea.centerY() - textBounds.centerY(), paint2);
                // Each segment starts after the previous one's measured width plus spacing, e.g.
                // 40px text and 8px spacing put the next one 48px further on.
                nx += textBounds.width() + spacing;
            }

            canvas.restore();
        }
    }

    @Override
    public final void setBounds(RectF bounds) {
        // Stores the caller's RectF itself, so later changes to it show up here; updateBounds must
        // be called again to move drawArea.
        this.bounds2 = bounds;
    }

    /**
     * Returns the color set by setColorAndTextSize.
     *
     * @return the color set
     */
    public final int getColor() {
        return color;
    }

    /**
     * Measures all texts as one string and adds one spacing per gap; for 3 segments that is 2
     * spacings. It must be called after setBounds and after the segments change.
     */
    public void updateBounds() {
        StringBuilder buf = new StringBuilder(0);
        // segments must not be null here; call setSegment first.
        for (int i = 0; i < segments.size(); ++i) {
            buf.append(segments.valueAt(i).text);
        }
        paint2.getTextBounds(buf.toString(), 0, buf.length(), drawArea);
        int width = (int) (drawArea.width() + spacing * (segments.size() - 1));
        int height = drawArea.height();
        drawArea.set(0, 0, width, height);
        // Moves the measured box from the origin to the top-left of bounds2, truncated to whole
        // pixels.
        drawArea.offset((int) bounds2.left, (int) bounds2.top);
    }

    /**
     * Returns the bounds set by setBounds.
     *
     * @return the bounds
     */
    @Override
    public final RectF getBounds() {
        return bounds2;
    }

    /**
     * Returns the height of the shape.
     *
     * @return the height
     */
    public final float getHeight() {
        return drawArea.height();
    }

    /**
     * Configures whether the segments should be right aligned.
     *
     * @param rightAligned true to align the text on the right side, false to move them to the left
     */
    public final void setRightAligned(boolean rightAligned) {
        this.rightAligned = rightAligned;
    }
}
