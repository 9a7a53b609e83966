package com.baidu.fb.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint.Style;
import android.text.TextUtils;

import com.baidu.fb.FbApplication;
import com.baidu.fb.push.net.http.TextSegment;

/**
 * Segmented text with a filled circle in front. Segments take up to
 * four different color configuration.
 */
public final class MarkedSegmentedText extends SegmentedText {

    /**
     * The first marker.
     */
    private DotShape dot0;
    /**
     * The second marker.
     */
    private DotShape dot1;
    /**
     * The third marker.
     */
    private DotShape dot2;
    /**
     * The fourth marker.
     */
    private DotShape dot3;

    /**
     * The color of the first marker.
     */
    private int dot0Color;
    /**
     * The color of the second marker.
     */
    private int dot1Color;
    /**
     * The color of the third marker.
     */
    private int dot2Color;
    /**
     * The color of the fourth marker.
     */
    private int dot3Color;

    /**
     * The color of the text.
     */
    private int textColor;

    /**
     * The marker radius.
     */
    private float markerRadius = FbApplication.getDensity() * 3;

    /**
     * Unlike the base class, this does not call super.draw.
     */
    @Override
    public final void draw(Canvas canvas) {
        if (segments != null) {

            canvas.save();

            // The background, dots and text are shifted together for right alignment.
            if (rightAligned) {
                canvas.translate(bounds2.width() - drawArea.width(), 0);
            }

            float nx = bounds2.left;
            float ny = bounds2.top;
            paint2.setColor(getColor());
            // 画背景框
            paint2.setStyle(Style.FILL_AND_STROKE);
            canvas.drawRect(drawArea, paint2);
            paint2.setStyle(Style.STROKE);

            for (int i = 0; i < segments.size(); i++) {

                // Looking up by key keeps the order of the keys and works even when keys are
                // sparse.
                int key = segments.keyAt(i);

                TextSegment seg = segments.get(key);
                // Null or empty segments are skipped entirely, so they take up no horizontal
                // space.
                if (seg != null && !TextUtils.isEmpty(seg.text)) {

                    paint2.setColor(seg.color);
                    paint2.getTextBounds(seg.text, 0, seg.text.length(), textBounds);

                    // Puts the dot's center one radius past the current x, so its left edge sits
                    // at nx.
                    float offset = nx + markerRadius;

                    paint2.setStyle(Style.FILL_AND_STROKE);

                    // 先画点
                    switch (seg.key) {
                        case 0:
                            dot0.getPaint2().setColor(dot0Color);
                            dot0.setCenter(offset, drawArea.centerY());
                            dot0.draw(canvas);
                            break;
                        case 1:
                            dot1.getPaint2().setColor(dot1Color);
                            dot1.setCenter(offset, drawArea.centerY());
                            dot1.draw(canvas);
                            break;
                        case 2:
                            dot2.getPaint2().setColor(dot2Color);
                            dot2.setCenter(offset, drawArea.centerY());
                            dot2.draw(canvas);
                            break;
                        case 3:
                            dot3.getPaint2().setColor(dot3Color);
                            dot3.setCenter(offset, drawArea.centerY());
                            dot3.draw(canvas);
                            break;
                    }

                    // The text begins after the dot's right edge plus one spacing.
                    offset += markerRadius + spacing;

                    // 然后画字
                    paint2.setColor(textColor);
                    canvas.drawText(seg.text, offset, drawArea.centerY() - textBounds.centerY(), paint2);

                    // The next dot starts after this text's width plus another spacing.
                    nx = offset + (textBounds.width() + spacing);
                }
            }

            canvas.restore();
        }
    }

    /**
     * Sets the color of the text.
     *
     * @param color the color of the text
     */
    public final void setTextColor(int color) {
        textColor = color;
    }

    /**
     * Configures and adds the first segment's text and marker color.
     *
     * @param text the text to show
     * @param color the color of the marker
     */
    public final void addDot0(String text, int color) {
        // The dot shares paint2 with the text, so its color is set again just before each dot is
        // drawn.
        setSegment(text, color, 0);
        dot0Color = color;
        if (dot0 == null) {
            dot0 = new DotShape(paint2);
        }
    }

    /**
     * Configures and adds the second segment's text and marker color.
     *
     * @param text the text to show
     * @param color the color of the marker
     */
    public final void addDot1(String text, int color) {
        setSegment(text, color, 1);
        dot1Color = color;
        if (dot1 == null) {
            dot1 = new DotShape(paint2);
        }
    }

    /**
     * Configures and adds the third segment's text and marker color.
     *
     * @param text the text to show
     * @param color the color of the marker
     */
    public final void addDot2(String text, int color) {
        setSegment(text, color, 2);
        dot2Color = color;
        if (dot2 == null) {
            dot2 = new DotShape(paint2);
        }
    }

    /**
     * Configures and adds the fourth segment's text and marker color.
     *
     * @param text the text to show
     * @param color the color of the marker
     */
    public final void addDot3(String text, int color) {
        setSegment(text, color, 3);
        dot3Color = color;
        if (dot3 == null) {
            dot3 = new DotShape(paint2);
        }
    }

    @Override
    public final void updateBounds() {
        // Empty segments are left out of the measured text here, as they are in draw.
        StringBuilder buf = new StringBuilder(0);
        for (int i = 0; i < segments.size(); ++i) {
            int k = segments.keyAt(i);
            if (segments.get(k) != null && !TextUtils.isEmpty(segments.get(k).text)) {
                buf.append(segments.get(k).text);
            }
        }
        // Radii are applied here, so dots added later draw with their default radius until the
        // next updateBounds.
        applyRadius(dot0);
        applyRadius(dot1);
        applyRadius(dot2);
        applyRadius(dot3);
        paint2.getTextBounds(buf.toString(), 0, buf.length(), drawArea);
        // Each segment adds a dot diameter and up to two spacings, minus one final spacing; for 2
        // segments that is text + 3*spacing + 4*radius. Empty segments still count.
        int width = (int) (drawArea.width() + (spacing * ((segments.size() << 1) - 1)) + 2 * markerRadius * segments.size());
        int height = drawArea.height();
        drawArea.set(0, 0, width, height);
        drawArea.offset((int) bounds2.left, (int) bounds2.top);
    }

    /**
     * Helper method to eventually set the radius to the dot.
     *
     * @param dot the dot to process
     */
    private void applyRadius(DotShape dot) {
        if (dot != null) {
            dot.setRadius(markerRadius);
        }
    }
}
