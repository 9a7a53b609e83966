/*
 * Draws an animated pie chart of labeled values with leader-line labels. setData totals the
 * values, turns each into a whole-number percentage, counts how slice midpoints fall into angle
 * bands and picks a start angle. onDraw then lays out the backing disc, the slices and a two-line
 * center caption. drawSlices walks the slices in order and advances a running angle that
 * drawSliceLabel reads to place each label in one of four screen quadrants. Per-quadrant counters
 * and last-label positions, reset at the start of each pass, push later labels away from earlier
 * ones. A phase value from 0 to 1 scales radii, sweeps and shown percentages; setAnimatorBegin
 * drives it through setPhase, which redraws.
 */
package com.baidu.fb.portfolio.stockdetails.fragment.finacial.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.stockdetails.fragment.finacial.model.IndexedLabeledValue;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

public class PieChart extends View {

    private List<IndexedLabeledValue> data;
    private ObjectAnimator animator;
    private Context context;
    //各个象限的标签个数统计
    private int upperRightCount;
    /**
     * Holds the y just below the last label placed in the first branch: midpoint 0 to 89 degrees,
     * which is lower right on screen because canvas angles run clockwise from the positive x axis
     * and y grows downward. The next label there must sit more than 20 dp lower.
     */
    private float upperRightLabelBottom;
    /**
     * These counts are computed once by setData from slice midpoints. lowerLeftCount covers
     * [90,180), nearZeroCount below 25 or above 350, nearEndCount (115,180] and midRangeCount
     * (50,90]. lastLargeCount is 1 when the last slice spans at least 30 degrees. drawSliceLabel
     * reads them to choose label placement.
     */
    private int lowerLeftCount;
    /**
     * These per-branch counters and stored label y values for the second to fourth branches are
     * zeroed by drawSlices before each pass, so every redraw lays labels out from scratch.
     */
    private int quadrantThreeCount;
    private int quadrantFourCount;
    private int nearZeroCount;
    private int nearEndCount;
    private int midRangeCount;
    private int lastLargeCount;
    private int quadrantTwoCount;
    private float quadrantTwoLabelY;
    private float quadrantFourLabelY;
    private float quadrantThreeLabelY;
    /**
     * Holds 2 dp converted to pixels once, when the class loads. It becomes the gap between the
     * two caption lines at the center.
     */
    private static int textOffset = LoginHelper.dpToPx(FbApplication.getInstance(), 2);

    /**
     * Sum of all slice values, recomputed by each setData call. A slice's share is its value
     * divided by total.
     */
    private double total;

    /**
     * Both fields start at startAngle in drawSlices. sliceStartAngle advances by the phase-scaled
     * sweep that was drawn, and cumulativeAngle by the full sweep, so labels sit at their final
     * angles while the slices are still growing. setData also advances cumulativeAngle, starting
     * from whatever value it holds on entry.
     */
    private long sliceStartAngle;
    private long cumulativeAngle;

    /**
     * This shared static default lasts only until the first draw. onDraw replaces position with a
     * fresh centered Point on every pass, so any value from setPosition also lasts only until the
     * next draw.
     */
    private static Point defaultPosition = new Point(360, 260);
    private Point position = defaultPosition;

    /**
     * Recomputed in onDraw as 0.48 of half the shorter side, so a value from setRadiusLength is
     * replaced on the next draw.
     */
    private int radiusLength = 80;
    /**
     * Leader lines run from 1.2 × radius out to 1.2 × 1.4 = 1.68 × radius from the center.
     */
    private float labelSpacingScale = 1.4f;
    private int titleTextSize = 12;
    /**
     * Holds the rounded percentage per slice. The array has at least four entries, so the
     * start-angle rules in setData can read indexes 0 to 3 even with fewer slices; entries beyond
     * the data stay 0.
     */
    private int[] percentages;

    /**
     * Animation progress from 0 to 1, where 1 means fully drawn. ObjectAnimator reaches it by the
     * property name "phase", so setPhase must keep that name.
     */
    private float phase = 1f;

    /**
     * Start of the first slice in canvas degrees, where 0 is the positive x axis and angles
     * increase clockwise. setData may change it; otherwise it keeps its previous value.
     */
    private int startAngle = 180;

    /**
     * Set by setData when the values sum to 0. onDraw then fills a plain disc instead of drawing
     * slices and labels.
     */
    private boolean empty = false;

    //画笔颜色，资源配置
    private int fillColor;
    private int strokeColor;
    private int labelColor;
    private int centerTextColor;
    private int emptyFillColor;

    public PieChart(final Context context) {
        this(context, null);
    }

    /**
     * context is assigned only on this path, which the one-argument constructor also reaches.
     * onDraw and drawSliceLabel read it for resource strings.
     */
    public PieChart(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public PieChart(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Resolves five theme attributes in order: array index i matches the i-th attribute,
        // giving the fill, stroke, label, center and empty colors. Each defaults to 0
        // (transparent) if the theme lacks it. recycle returns the array, so it must come after
        // the last read.
        TypedArray attributeArray = context.
                getTheme()
                .obtainStyledAttributes(new int[]{R.attr.carrier_4, R.attr.retail_border_recf, R.attr.text_1_attr, R.attr.action_left_color_attr,
                        R.attr.flatColor});

        fillColor = attributeArray.getColor(0, 0);
        strokeColor = attributeArray.getColor(1, 0);
        labelColor = attributeArray.getColor(2, 0);
        centerTextColor = attributeArray.getColor(3, 0);
        emptyFillColor = attributeArray.getColor(4, 0);
        attributeArray.recycle();
    }

    /**
     * Resets per-draw layout state, then draws each slice as a wedge and hands it to
     * drawSliceLabel. Nothing is drawn when data is null.
     */
    private void drawSlices(Canvas canvas) {
        upperRightCount = 0;
        upperRightLabelBottom = 0;
        quadrantTwoCount = 0;
        quadrantTwoLabelY = 0;
        quadrantThreeCount = 0;
        quadrantThreeLabelY = 0;
        quadrantFourCount = 0;
        quadrantFourLabelY = 0;

        sliceStartAngle = startAngle;
        cumulativeAngle = startAngle;

        if (data != null) {
            // One Paint serves all slices. Its color is set at the top of each iteration because
            // drawSliceLabel leaves it set to labelColor.
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);

            for (int i = 0; i < data.size(); i++) {
                IndexedLabeledValue slice = data.get(i);
                // The slice's index value is used directly as the ARGB fill color.
                paint.setColor(slice.getIndex());

                RectF rect = new RectF(position.x - radiusLength, position.y
                        - radiusLength, position.x + radiusLength, position.y
                        + radiusLength);

                // Shrinks the bounding square by (1 - phase) × radius on each side. With radius 80
                // and phase 0.5 the inset is 40, leaving a wedge radius of 40.
                float widthFactor = (1f - phase) * (rect.width() / 2f);

                rect.inset(widthFactor, widthFactor);

                // currAngle is the sweep to draw now and exactAngle the final sweep. Example:
                // value 25 of total 100 gives exactAngle 90, and at phase 0.5 currAngle is 45.
                // Each slice is rounded separately, so the sweeps can sum to slightly more or less
                // than 360.
                long currAngle = Math.round(slice.getValue() / total * 360
                        * phase);
                // Calculate the exact value of the slice, as opposed to what is
                // drawn.
                long exactAngle = Math
                        .round(slice.getValue() / total * 360);
                // drawArc receives phase × start, so during the animation every slice fans out
                // from angle 0 while sliceStartAngle still accumulates normally.
                float sPartialCircle = sliceStartAngle;

                // Draw the pie slice
                canvas.drawArc(rect, phase * sPartialCircle, currAngle, true,
                        paint);

                // Must run before cumulativeAngle advances, because the label reads it as this
                // slice's starting angle.
                drawSliceLabel(canvas, paint, i, slice, exactAngle);

                sliceStartAngle += currAngle;
                cumulativeAngle += exactAngle;
            }
        }
    }

    /**
     * Draws one slice's leader line, end dot, percentage, label and formatted value. The midpoint
     * angle picks one of four branches. Each branch adjusts the line's end using the counts from
     * setData and the label positions stored by earlier calls in the same drawSlices pass, so the
     * order of calls across slices matters.
     */
    private void drawSliceLabel(Canvas canvas, Paint paint, int i, IndexedLabeledValue slice, long exactAngle) {
        paint.setStrokeWidth(4);
        String valueTitleStr;
        float value = (float) slice.getValue();
        // Values under 10000 are shown as they are, values under 100000000 are divided by 10000,
        // and larger ones by 100000000. Each case appends its own unit string from resources.
        // Example: 25000 passes 2.5 followed by stockdetails_billion.
        if (value / 100000000.0f < 1) {
            if (value / 10000.0f < 1) {
                valueTitleStr = LoginHelper.formatOneDecimal(value) + context.getString(R.string.stockdetails_million);
            } else {
                valueTitleStr = LoginHelper.formatOneDecimal(value / 10000) + context.getString(R.string.stockdetails_billion);
            }
        } else {
            valueTitleStr = LoginHelper.formatOneDecimal(value / 100000000) + context.getString(R.string.stockdetails_million_billion);
        }
        float startX;
        float startY;
        float endX;
        float endY;
        //象限判定
        float textSpace = radiusLength * 1.2f;
        // This is the slice's midpoint in whole degrees, reduced to 0–359. Example:
        // cumulativeAngle 180 and exactAngle 90 give (360 + 90) / 2 = 225, which takes the third
        // branch. The trigonometry below uses the unreduced midpoint, and Math.abs with each
        // branch's signs places the point in that screen quadrant.
        long angle = (2 * cumulativeAngle + exactAngle) / 2 % 360;

        // Midpoint below 90 degrees puts the point right of the center and below it on screen.
        if (angle < 90) {
            // START LINE
            startX = position.x + (float) Math.abs(textSpace * Math.cos((2 * cumulativeAngle + exactAngle) / 2 * Math.PI / 180));
            startY = position.y + (float) Math.abs(textSpace * Math.sin((2 * cumulativeAngle + exactAngle) / 2 * Math.PI / 180));
            boolean alignRight = false;

            // END LINE
            endX = position.x
                    + (float) Math.abs(textSpace * labelSpacingScale
                    * Math.cos((2 * cumulativeAngle + exactAngle)
                    / 2 * Math.PI / 180));
            endY = position.y
                    + (float) Math.abs(textSpace * labelSpacingScale
                    * Math.sin((2 * cumulativeAngle + exactAngle)
                    / 2 * Math.PI / 180));

            // For a later label in this branch, two or more midpoints in (50,90] flip the text to
            // the left of the line end. Otherwise endY moves down one pixel at a time, at least
            // once, until it is more than 20 dp below the stored bottom. Example with 10 dp = 30
            // px: a stored bottom of 300 stops endY at 361.
            if (upperRightCount > 0) {
                if (midRangeCount >= 2) {
                    alignRight = true;
                } else {
                    boolean isBreak = true;
                    while (isBreak) {
                        endY++;

                        if (endY - LoginHelper.dpToPx(getContext(), 10) * 2 > upperRightLabelBottom) {
                            isBreak = false;
                        }
                    }
                }
            }

            // With two or more midpoints near 0 degrees, the label drops a further 10 dp.
            if (nearZeroCount >= 2) {
                endY = endY + LoginHelper.dpToPx(getContext(), 10);
            }

            paint.setStrokeWidth(2);
            canvas.drawLine(startX, startY, endX, endY, paint);

            // In this branch alignRight draws the elbow and text to the left of the line end, with
            // text starting 60 dp left; otherwise they go right, starting 22 dp right. The
            // percentage uses 17 dp text scaled by phase. The label sits 10 dp above it and the
            // value 16 dp below, both in 10 dp text.
            if (alignRight) {
                canvas.drawLine(endX, endY, endX - LoginHelper.dpToPx(getContext(), 10), endY, paint);
                canvas.drawCircle(endX - LoginHelper.dpToPx(getContext(), 10), endY, LoginHelper.dpToPx(getContext(), 2) * phase, paint);
                paint.setTextSize(LoginHelper.dpToPx(getContext(), 17));
                canvas.drawText((int) (percentages[i] * phase) + "%", endX - LoginHelper.dpToPx(getContext(), 60), endY + LoginHelper.dpToPx(getContext(), 6), paint);
                paint.setTextSize(LoginHelper.dpToPx(getContext(), 10));
                paint.setColor(labelColor);
                canvas.drawText(slice.getLabel(), endX - LoginHelper.dpToPx(getContext(), 60), endY - LoginHelper.dpToPx(getContext(), 10), paint);
                canvas.drawText(valueTitleStr, endX - LoginHelper.dpToPx(getContext(), 60), endY + LoginHelper.dpToPx(getContext(), 16), paint);
            } else {
                canvas.drawLine(endX, endY, endX + LoginHelper.dpToPx(getContext(), 10),
                        endY, paint);
                canvas.drawCircle(endX + LoginHelper.dpToPx(getContext(), 10), endY, LoginHelper.dpToPx(getContext(), 2) * phase, paint);
                paint.setTextSize(LoginHelper.dpToPx(getContext(), 17));
                canvas.drawText((int) (percentages[i] * phase) + "%", endX + LoginHelper.dpToPx(getContext(), 22), endY + LoginHelper.dpToPx(getContext(), 6), paint);
                paint.setTextSize(LoginHelper.dpToPx(getContext(), 10));
                paint.setColor(labelColor);
                canvas.drawText(slice.getLabel(), endX + LoginHelper.dpToPx(getContext(), 22), endY - LoginHelper.dpToPx(getContext(), 10), paint);
                canvas.drawText(valueTitleStr, endX + LoginHelper.dpToPx(getContext(), 22), endY + LoginHelper.dpToPx(getContext(), 16), paint);
            }
            // Remembers a point 15 dp below this line end for the next label in this branch.
            upperRightLabelBottom = endY + LoginHelper.dpToPx(getContext(), 15);
            upperRightCount++;
        } else if (angle < 180) {
            // START LINE
            startX = position.x - (float) Math.abs(textSpace * Math.cos((2 * cumulativeAngle + exactAngle) / 2 * Math.PI / 180));
            startY = position.y + (float) Math.abs(textSpace * Math.sin((2 * cumulativeAngle + exactAngle) / 2 * Math.PI / 180));
            boolean alignRight = false;

            // END LINE
            endX = position.x - (float) Math.abs(textSpace * labelSpacingScale * Math.cos((2 * cumulativeAngle + exactAngle) / 2 * Math.PI / 180));
            endY = position.y + (float) Math.abs(textSpace * labelSpacingScale * Math.sin((2 * cumulativeAngle + exactAngle) / 2 * Math.PI / 180));

            // Second branch, midpoint 90 to 179, which is left of and below the center. When more
            // than one slice falls in [90,180), the first label here puts its text right if there
            // are more than two. With exactly two, it drops 18 dp when three things hold: the
            // midpoint is below 75 or at least 105, the last slice spans under 30 degrees, and two
            // or more midpoints lie in (115,180].
            if (lowerLeftCount > 1 && quadrantTwoCount == 0) {

                if (lowerLeftCount > 2) {
                    alignRight = true;
                } else if (((5 + angle) < 80 || (angle + 5) >= 110) && lastLargeCount <= 0 && nearEndCount >= 2) {
                    endY = endY + LoginHelper.dpToPx(getContext(), 18);
                    alignRight = false;
                }
            } else if (lowerLeftCount > 1) {
                if (quadrantTwoCount > 0) {
                    endY = quadrantTwoLabelY;
                    alignRight = false;
                }
            }

            paint.setStrokeWidth(2);
            canvas.drawLine(startX, startY, endX, endY, paint);

            // Here alignRight sends the elbow and text right (22 dp) and the default sends them
            // left (60 dp), the reverse of the first branch.
            if (alignRight) {
                canvas.drawLine(endX, endY, endX + LoginHelper.dpToPx(getContext(), 10),
                        endY, paint);
                canvas.drawCircle(endX + LoginHelper.dpToPx(getContext(), 10), endY, LoginHelper.dpToPx(getContext(), 2) * phase, paint);
                paint.setTextSize(LoginHelper.dpToPx(getContext(), 17));
                canvas.drawText((int) (percentages[i] * phase) + "%", endX + LoginHelper.dpToPx(getContext(), 22), endY + LoginHelper.dpToPx(getContext(), 6), paint);

                paint.setTextSize(LoginHelper.dpToPx(getContext(), 10));
                paint.setColor(labelColor);
                canvas.drawText(slice.getLabel(), endX + LoginHelper.dpToPx(getContext(), 22), endY - LoginHelper.dpToPx(getContext(), 10), paint);
                canvas.drawText(valueTitleStr, endX + LoginHelper.dpToPx(getContext(), 22), endY + LoginHelper.dpToPx(getContext(), 16), paint);
            } else {
                canvas.drawLine(endX, endY, endX - LoginHelper.dpToPx(getContext(), 10),
                        endY, paint);
                canvas.drawCircle(endX - LoginHelper.dpToPx(getContext(), 10), endY, LoginHelper.dpToPx(getContext(), 2) * phase, paint);
                paint.setTextSize(LoginHelper.dpToPx(getContext(), 17));
                canvas.drawText((int) (percentages[i] * phase) + "%", endX - LoginHelper.dpToPx(getContext(), 60), endY + LoginHelper.dpToPx(getContext(), 6), paint);
                paint.setTextSize(LoginHelper.dpToPx(getContext(), 10));
                paint.setColor(labelColor);
                canvas.drawText(slice.getLabel(), endX - LoginHelper.dpToPx(getContext(), 60), endY - LoginHelper.dpToPx(getContext(), 10), paint);
                canvas.drawText(valueTitleStr, endX - LoginHelper.dpToPx(getContext(), 60), endY + LoginHelper.dpToPx(getContext(), 16), paint);
            }
            quadrantTwoLabelY = endY - LoginHelper.dpToPx(getContext(), 36);
            quadrantTwoCount++;
        } else if (angle < 270) {
            startX = position.x - (float) Math.abs(textSpace * Math.cos((2 * cumulativeAngle + exactAngle) / 2 * Math.PI / 180));
            startY = position.y - (float) Math.abs(textSpace * Math.sin((2 * cumulativeAngle + exactAngle) / 2 * Math.PI / 180));
            endX = position.x
                    - (float) Math.abs(textSpace * labelSpacingScale * Math.cos((2 * cumulativeAngle + exactAngle) / 2 * Math.PI / 180));

            endY = position.y
                    - (float) Math.abs(textSpace * labelSpacingScale * Math.sin((2 * cumulativeAngle + exactAngle) / 2 * Math.PI / 180));

            // Third branch, midpoint 180 to 269, which is left of and above the center. A later
            // label here is moved to the stored y, 36 dp above the previous label's line end.
            if (quadrantThreeCount > 0) {
                // Move the bottom up out of the way
                boolean isBreak = true;
                while (isBreak) {
                    endY = quadrantThreeLabelY;
                    if (endY - LoginHelper.dpToPx(getContext(), 20) * 2 < quadrantThreeLabelY) {
                        isBreak = false;
                    }
                }
            }

            paint.setStrokeWidth(2);
            canvas.drawLine(startX, startY, endX, endY, paint);

            // This branch always places the text to the left of the line end.
            canvas.drawLine(endX, endY, endX - LoginHelper.dpToPx(getContext(), 10),
                    endY, paint);
            canvas.drawCircle(endX - LoginHelper.dpToPx(getContext(), 10), endY, LoginHelper.dpToPx(getContext(), 2) * phase, paint);
            paint.setTextSize(LoginHelper.dpToPx(getContext(), 17));
            canvas.drawText((int) (percentages[i] * phase) + "%", endX - LoginHelper.dpToPx(getContext(), 60), endY + LoginHelper.dpToPx(getContext(), 6), paint);

            paint.setTextSize(LoginHelper.dpToPx(getContext(), 10));
            paint.setColor(labelColor);
            canvas.drawText(slice.getLabel(), endX - LoginHelper.dpToPx(getContext(), 60), endY - LoginHelper.dpToPx(getContext(), 10), paint);
            canvas.drawText(valueTitleStr, endX - LoginHelper.dpToPx(getContext(), 60), endY + LoginHelper.dpToPx(getContext(), 16), paint);
            quadrantThreeLabelY = endY - LoginHelper.dpToPx(getContext(), 36);
            quadrantThreeCount++;
        } else {
            startX = position.x + (float) Math.abs(textSpace * Math.cos((2 * cumulativeAngle + exactAngle) / 2 * Math.PI / 180));
            startY = position.y - (float) Math.abs(textSpace * Math.sin((2 * cumulativeAngle + exactAngle) / 2 * Math.PI / 180));

            // END LINE
            endX = position.x
                    + (float) Math.abs(textSpace * labelSpacingScale * Math.cos((2 * cumulativeAngle + exactAngle) / 2 * Math.PI / 180));
            endY = position.y
                    - (float) Math.abs(textSpace * labelSpacingScale * Math.sin((2 * cumulativeAngle + exactAngle) / 2 * Math.PI / 180));

            // Fourth branch, midpoint 270 to 359, which is right of and above the center. It uses
            // the same stepping as the first branch: a later label moves down pixel by pixel until
            // it is more than 20 dp below the stored bottom.
            if (quadrantFourCount > 0) {
                boolean isBreak = true;
                while (isBreak) {
                    endY++;

                    if (endY - LoginHelper.dpToPx(getContext(), 10) * 2 > quadrantFourLabelY) {
                        isBreak = false;
                    }
                }
            }

            paint.setStrokeWidth(2);
            canvas.drawLine(startX, startY, endX, endY, paint);

            canvas.drawLine(endX, endY, endX + LoginHelper.dpToPx(getContext(), 10), endY, paint);
            canvas.drawCircle(endX + LoginHelper.dpToPx(getContext(), 10), endY, LoginHelper.dpToPx(getContext(), 2) * phase, paint);
            paint.setTextSize(LoginHelper.dpToPx(getContext(), 17));
            canvas.drawText((int) (percentages[i] * phase) + "%", endX + LoginHelper.dpToPx(getContext(), 22), endY + LoginHelper.dpToPx(getContext(), 6), paint);
            paint.setTextSize(LoginHelper.dpToPx(getContext(), 10));
            paint.setColor(labelColor);
            canvas.drawText(slice.getLabel(), endX + LoginHelper.dpToPx(getContext(), 22), endY - LoginHelper.dpToPx(getContext(), 10), paint);
            canvas.drawText(valueTitleStr, endX + LoginHelper.dpToPx(getContext(), 22), endY + LoginHelper.dpToPx(getContext(), 16), paint);
            quadrantFourLabelY = endY + LoginHelper.dpToPx(getContext(), 15);
            quadrantFourCount++;
        }
    }

    public List<IndexedLabeledValue> getData() {
        return data;
    }

    public float getPhase() {
        return phase;
    }

    public Point getPosition() {
        return position;
    }

    public int getRadiusLength() {
        return radiusLength;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a running animation on detach so it stops calling setPhase on a view that is off
        // screen. The reference is dropped only in that case.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layout is recomputed on each draw from the current size: the radius is 0.48 × half the
        // shorter side and the center is the middle. Example: 400 × 300 gives 150 × 0.48 = 72.
        radiusLength = (int) ((((this.getWidth() > this.getHeight()) ? this.getHeight() : this.getWidth()) / 2f) * 0.48);
        position = new Point((int) (this.getWidth() / 2f), (int) (this.getHeight() / 2f));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        // Draws the backing disc at 1.08 × radius, filled and then outlined with the same Paint
        // switched to STROKE. Both scale with phase.
        canvas.drawCircle(position.x, position.y, (float) (radiusLength * 1.08) * phase, paint);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        canvas.drawCircle(position.x, position.y, (float) (radiusLength * 1.08) * phase, paint);

        // An all-zero total draws only a plain disc, so no labels appear and percentages is not
        // read.
        if (empty) {
            paint.setColor(emptyFillColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(position.x, position.y, radiusLength * phase, paint);
        } else {
            drawSlices(canvas);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(centerTextColor);
        // setAlpha(50) makes the center disc translucent. The following setColor replaces that
        // alpha with the color's own, so the caption is drawn at the color's full alpha.
        paint.setAlpha(50);
        canvas.drawCircle(position.x, position.y, (float) (radiusLength * 0.4) * phase, paint);
        paint.setColor(centerTextColor);

        // Draw the title
        paint.setTextAlign(Paint.Align.CENTER);
        // The caption size follows phase, so it grows from 0 with the animation.
        paint.setTextSize(LoginHelper.dpToPx(getContext(), titleTextSize) * phase);
        Rect textRect = new Rect();
        String todayStr = context.getString(R.string.stockdetails_today);
        paint.getTextBounds(todayStr, 0, todayStr.length(), textRect);

        // getTextBounds measures relative to the baseline, so subtracting centerY turns a wanted
        // vertical center into a baseline. The first line is centered half a text height plus half
        // of textOffset above the disc center, and the second the same distance below. Both use
        // the bounds of the first string.
        float chartY = position.y - textRect.height() / 2 - textRect.centerY() - textOffset / 2;
        float fundY = position.y + textRect.height() / 2 - textRect.centerY() + textOffset / 2;

        String fundStr = context.getString(R.string.stockdetails_fund);

        canvas.drawText(todayStr, position.x, chartY, paint);
        canvas.drawText(fundStr, position.x, fundY, paint);
        canvas.save();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the same rules as a view with no content size. EXACTLY keeps the given size, while
        // AT_MOST and UNSPECIFIED give 0, overriding super.onMeasure. The layout must give the
        // view an exact size for it to show.
        int desiredWidth = 0;
        int desiredHeight = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            desiredWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            desiredWidth = Math.min(desiredWidth, widthSize);
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            desiredHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            desiredHeight = Math.min(desiredHeight, heightSize);
        }

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    /**
     * 设置饼图动画是否播放
     */
    public void setAnimatorBegin(boolean playAnim) {
        // Animates phase from 0 to 1 over 800 ms. ObjectAnimator calls setPhase by reflection on
        // each frame, and setPhase invalidates to redraw. Passing false leaves phase where it is.
        if (playAnim) {
            animator = new ObjectAnimator();
            animator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
            animator.setDuration(800);
            animator.start();
        }
    }

    /**
     * 饼图数据设置
     */
    public void setData(List<IndexedLabeledValue> mData) {
        // mData must be non-null. Its values are summed into total first because every percentage
        // and angle below divides by it.
        this.data = mData;
        total = 0;
        for (int i = 0; i < this.data.size(); i++) {
            double value = this.data.get(i).getValue();
            total += value;
        }
        // A total of 0 marks the chart empty. The divisions below are then 0/0, which Math.round
        // and the int cast turn into 0 angles and 0 percentages.
        if (total == 0) {
            empty = true;
        }

        nearZeroCount = 0;
        nearEndCount = 0;
        midRangeCount = 0;
        lastLargeCount = 0;
        lowerLeftCount = 0;
        percentages = new int[Math.max(4, this.data.size())];
        for (int i = 0; i < this.data.size(); i++) {
            IndexedLabeledValue slice = this.data.get(i);
            // Each slice's midpoint, (2 × cumulativeAngle + currAngle) / 2 mod 360, is sorted into
            // the bands drawSliceLabel consults. Example: cumulativeAngle 0 and currAngle 120 give
            // 60, which counts toward midRangeCount.
            long currAngle = Math.round(slice.getValue() / total * 360);
            //左下
            if ((2 * cumulativeAngle + currAngle) / 2 % 360 < 180
                    && (2 * cumulativeAngle + currAngle) / 2 % 360 >= 90) {
                lowerLeftCount++;
            }

            // Both tests feed nearZeroCount, so a midpoint below 25 or above 350 adds one.
            if ((2 * cumulativeAngle + currAngle) / 2 % 360 < 25) {
                nearZeroCount++;
            }
            if ((2 * cumulativeAngle + currAngle) / 2 % 360 > 350) {
                nearZeroCount++;
            }

            if ((2 * cumulativeAngle + currAngle) / 2 % 360 > 115 && (2 * cumulativeAngle + currAngle) / 2 % 360 <= 180) {
                nearEndCount++;
            }

            if ((2 * cumulativeAngle + currAngle) / 2 % 360 > 50 && (2 * cumulativeAngle + currAngle) / 2 % 360 <= 90) {
                midRangeCount++;
            }

            // Only the final slice is checked; lastLargeCount becomes 1 when it spans 30 degrees
            // or more.
            if (i == this.data.size() - 1) {
                if (currAngle >= 30) {
                    lastLargeCount++;
                }
            }

            // Rounds half up, so 12.5% becomes 13.
            percentages[i] = (int) (slice.getValue() / total * 100 + 0.50);
            cumulativeAngle += currAngle;
        }

        // Rounding can leave the total off 100, and the difference goes into the largest entry,
        // the first one on ties. Example: values 1, 1, 1 give 33 each, summing to 99, so entry 0
        // becomes 34.
        int sumPer = 0;
        int maxNum = 0;
        int maxIndex = 0;
        for (int i = 0; i < percentages.length; i++) {
            sumPer += percentages[i];
            if (maxNum < percentages[i]) {
                maxNum = percentages[i];
                maxIndex = i;
            }
        }
        if (sumPer < 100) {
            percentages[maxIndex] = (100 - sumPer) + percentages[maxIndex];
        }
        if (sumPer > 100) {
            percentages[maxIndex] = percentages[maxIndex] - (sumPer - 100);
        }
        // Chooses startAngle from the first four percentages. A dominant first slice (over 42,
        // with the next two small) starts at 135. This becomes 100 for 55 to 62 and 50 above 70,
        // and 360 when the other three total 11 or less. Example: 60, 5, 3, 32 gives 135, then
        // 100; the other three total 40, so it stays 100.
        if (42 < percentages[0] && percentages[1] < 10 && percentages[2] < 7) {
            startAngle = 135;
            if (percentages[0] > 54 && percentages[0] < 63) {
                startAngle = 100;
            }
            if (percentages[0] > 70) {
                startAngle = 50;
            }
            if (percentages[1] + percentages[2] + percentages[3] <= 11) {
                startAngle = 360;
            }
        } else {
            // These rules run in order and later ones override earlier ones, so the last match
            // wins. If none matches, startAngle keeps its prior value.
            if (percentages[0] + percentages[1] > 67 && percentages[0] + percentages[1] < 75) {
                startAngle = 155;
            }
            if (percentages[2] < 11 && percentages[3] < 11) {
                startAngle = 110;
            }
            if (percentages[0] + percentages[1] + percentages[2] > 11 && percentages[0] + percentages[1] + percentages[2] < 30) {
                startAngle = 155;
            }
            if (percentages[0] == 1 && percentages[1] == 47) {
                startAngle = 110;
            }
            if (percentages[0] != 0 && percentages[0] < 6 && percentages[3] != 0 && percentages[3] < 12 - percentages[0]) {
                startAngle = 270;
            }
        }
    }

    public void setPhase(float phase) {
        // Redraws on every change, which is what makes the animator's updates visible.
        this.phase = phase;
        this.invalidate();
    }

    public void setPosition(Point position) {
        this.position = position;
    }

    public void setRadiusLength(int radiusLength) {
        this.radiusLength = radiusLength;
    }
}
