/*
 * Draws an AttentionChart with a vertical cursor line and turns long presses into selection
 * events. onSizeChanged writes the chart size into static AttentionChart fields and lays out the
 * static ChartAreas rectangles, so anything reading them shares these values. setData holds data
 * until the size is known and then binds it; the result decides whether touches are handled. A
 * press inside startRect posts RevenueChartUpdater after the long-press timeout to start the hold.
 * After that, moves update selectedIndex and the cursor, and release or cancel clears both. Each
 * event is forwarded to the listener set with setChartHoldListener.
 */
package com.baidu.fb.hot.graphics2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.area.ChartAreas;
import com.baidu.fb.c.chart.BaseChartView;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.common.chart.HotSearchRange;
import com.baidu.fb.hot.graphics.view.ChartInteractionListener;
import com.baidu.fb.hot.graphics2.AttentionChart;

public class RevenueChartView extends BaseChartView implements
        ChartInteractionListener {

    /**
     * -1 means no selection; package-visible so RevenueChartUpdater can read it after a long
     * press.
     */
    int selectedIndex = -1;

    /**
     * Set once onSizeChanged has laid out ChartAreas.
     */
    private boolean sizeReady = false;
    /**
     * True after data reached the chart, so onSizeChanged does not bind it again.
     */
    private boolean dataBound = false;
    /**
     * Result of the chart's setData; when false, touches are not handled.
     */
    private boolean interactive = false;

    private int color;
    private int strokeWidth;

    /**
     * Last touch position, read by updateSelectedIndex when the long press fires.
     */
    private float touchX = 0f;
    private float touchY = 0f;

    /**
     * A single instance is reused so removeCallbacks can cancel a pending long press.
     */
    private Runnable longPressRunnable = new RevenueChartUpdater(this);

    /**
     * Shown between hold start and release or cancel.
     */
    private boolean crosshairVisible;

    private ChartInteractionListener holdListener;

    /**
     * Latest data from setData, kept for onSizeChanged to bind if it arrived before the size was
     * known.
     */
    private HotSearchRange pendingData;

    private AttentionChart chartView;

    private PolylineShape cursor;

    public RevenueChartView(Context context) {
        this(context, null);
    }

    public RevenueChartView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.revenueChartViewStyle);
    }

    public RevenueChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.RevenueChartView, defStyle, 0);

        // The color and stroke width come from styled attributes and default to 0.
        color = array.getColor(2,
                0);
        strokeWidth = array.getDimensionPixelSize(
                5, 0);
        array.recycle();

        chartView = new AttentionChart(context, attrs, defStyle);

        // The cursor is a solid line drawn in that color and width.
        cursor = new PolylineShape(
                PaintFactory.createSolidLinePaint(color, strokeWidth));
    }

    final void updateSelectedIndex() {
        try {
            // Only the values of the first plot item are used; with no values nothing changes.
            float[] xs = chartView.getPanel().getPlot().getItem(0).points;
            if (xs != null && xs.length > 0) {
                float width = ChartAreas.startRect.width();
                // Point spacing across startRect: 10 values make 5 points, and a width of 400
                // gives a step of 400 / 4 = 100.
                float xstep = width / (xs.length / 2f - 1);
                // Rounds the touch offset to the nearest point: an offset of 230 gives 2.3 + 0.5 =
                // 2.8, truncated to 2.
                selectedIndex = (int) ((touchX - ChartAreas.startRect.left) / xstep + 0.5f);
                // Clamps to the first and last point, so a touch beyond either edge selects that
                // end.
                selectedIndex = Math.min(Math.max(0, selectedIndex),
                        Math.max(0, xs.length / 2 - 1));
                // points are stored as x/y pairs
                float x = xs[(selectedIndex << 1)];
                // A vertical line at the point's x, spanning startRect from top to bottom.
                cursor.setPath(new float[] { x, ChartAreas.startRect.top, x,
                        ChartAreas.startRect.bottom });
            }

        } catch (Exception e) {
            // Errors such as a missing plot item are logged instead of being thrown.
            LogUtils.logException(e);
        }
    }

    @Override
    public final void onPressCancel() {
        if (holdListener != null) {
            holdListener.onPressCancel();
        }

        // Clears the selection and hides the cursor before redrawing.
        selectedIndex = -1;
        crosshairVisible = false;
        invalidate();
    }

    @Override
    public final void onSelectionChanged(int index) {
        if (holdListener != null) {
            holdListener.onSelectionChanged(index);
        }
        invalidate();
    }

    @Override
    public final void onInteractionEnd() {

    }

    @Override
    public final void onHoldStart() {
        if (holdListener != null) {
            holdListener.onHoldStart();
        }
        // The crosshair turns on without invalidate; the selection change that follows in
        // RevenueChartUpdater redraws.
        crosshairVisible = true;
    }

    @Override
    public void draw(Canvas canvas) {
        // Draw order is the chart, then the cursor over it, then the base view's drawing over
        // both.
        if (chartView != null) {
            chartView.draw(canvas);
        }
        if (crosshairVisible) {
            cursor.draw(canvas);
        }
        super.draw(canvas);
    }

    public ChartInteractionListener getChartHoldListener() {
        return holdListener;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Static fields, so every AttentionChart reads this view's size.
        AttentionChart.width = getWidth();
        AttentionChart.height = getHeight();

        final int padding = DisplayUtils.dpToPx(FbApplication.getInstance(), 1);

        // layout is designed for a total height of 294 units
        final float scale = (float) AttentionChart.height / 294;
        // With a height of 588 the scale is 2: the text band ends at 64, startRect ends at 64 +
        // 460 = 524 and the banner ends at 524 + 64 = 588, since 32 + 230 + 32 = 294.
        ChartAreas.textRect = new RectF(padding, 0, AttentionChart.width, 32 * scale);
        ChartAreas.startRect = new RectF(padding, ChartAreas.textRect.bottom + padding , AttentionChart.width - padding, ChartAreas.textRect.bottom + 230 * scale );
        ChartAreas.bannerRect = new RectF(padding, ChartAreas.startRect.bottom, AttentionChart.width, ChartAreas.startRect.bottom + 32 * scale);

        sizeReady = true;

        // Binds data that arrived before the size was known.
        if (!dataBound && pendingData != null) {
            setData(pendingData);
            invalidate();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        // Masking with 0xFF keeps the action code and drops the pointer index bits.
        int action = 0xFF & event.getAction();
        boolean dispatch = interactive;
        if (dispatch && action == MotionEvent.ACTION_DOWN) {
            // A gesture must start inside startRect; returning false on a down outside it means
            // this view gets no further events for that gesture.
            dispatch = ChartAreas.startRect.contains(touchX, touchY);
        }
        if (dispatch) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Removing first keeps at most one long press pending.
                    removeCallbacks(longPressRunnable);
                    postDelayed(longPressRunnable,
                            ViewConfiguration.getLongPressTimeout());
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    removeCallbacks(longPressRunnable);
                    // Release or cancel ends the hold, clears the selection and hides the cursor.
                    onPressCancel();
                    dispatch = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves change the selection only after the long press has fired.
                    if (crosshairVisible) {
                        updateSelectedIndex();
                        onSelectionChanged(selectedIndex);
                    }
                    break;
            }
        }
        return dispatch;
    }

    public void setChartHoldListener(ChartInteractionListener listener) {
        holdListener = listener;
    }

    /**
     * Until the size is known the data is only held for onSizeChanged; interactive is true only
     * when bindData accepted the data.
     */
    public void setData(HotSearchRange searchRange) {
        pendingData = searchRange;
        if (chartView != null && sizeReady) {
            interactive = chartView.setData(searchRange);
            dataBound = true;
        }
    }

}
