/*
 * Draws the chart held by AttentionIndexChart and layers a vertical cursor line, a dashed marker
 * and a highlight band over it, placed from the first line series' points and ChartRegions. On
 * ACTION_DOWN a runnable is posted for the long-press timeout; onHoldStart enters pressed mode,
 * where moves reselect the nearest point and the captured scrolling parent may not intercept, and
 * release or cancel ends it. setData and setScale only reach the chart after onSizeChanged has
 * run, and setData starts a one-second animation that drives setPhase. Selections and releases are
 * forwarded to an optional listener.
 */
package com.baidu.fb.hot.graphics2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ScrollView;

import com.baidu.fb.R;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.PathShape;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.RectShape;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.c.chart.BaseChartView;
import com.baidu.fb.common.chart.ConceptFollowRange;
import com.baidu.fb.hot.graphics.view.ChartInteractionListener;
import com.baidu.fb.hot.graphics2.AttentionIndexChart;
import com.baidu.fb.hot.graphics2.layout.ChartRegions;
import com.baidu.fb.portfolio.graphics.staticchart.BreatheListener;
import com.baidu.fb.push.net.request.PushRequests;
import com.nineoldandroids.animation.ObjectAnimator;

import dalberen.pb.ConceptFollow;

import java.util.ArrayList;
import java.util.List;

public class AIView extends BaseChartView implements ChartInteractionListener {
    /**
     * Mutable holder for the scale passed with the data to AttentionIndexChart.setData; setScale
     * replaces it on every call.
     */
    public static final class ScaleValue {
        /**
         * scale value
         */
        public Float value;

        public ScaleValue(Float value) {
            this.value = value;
        }
    }

    private AttentionIndexChart chart;
    /**
     * True between onHoldStart and onPressCancel; it enables reselection on move and keeps
     * updateBreathers from clearing the cursor line.
     */
    private boolean pressed = false;
    /**
     * Set while setScroll2Date drives the cursor from outside; onTouchEvent then hands events to
     * the superclass, and updateBreathers leaves the cursor in place.
     */
    private boolean scrolling = false;
    /**
     * Becomes true at the first onSizeChanged; until then setData and setScale only store their
     * arguments.
     */
    private boolean sized = false;
    /**
     * Last index chosen by selectAtTouch; setHotDate and setScroll2Date work with their own local
     * index.
     */
    private int selectedIndex = -1;
    /** last touch x */
    private float touchX;
    /**
     * Draws the vertical cursor line set by selectAtTouch and setScroll2Date; updateBreathers
     * clears it with a null path.
     */
    private PolylineShape lineRenderer;
    private PathShape areaRenderer;
    /**
     * Filled band from the setHotDate marker to the header's right edge.
     */
    private RectShape highlightRenderer;

    private BreatheListener priceBreather;
    private BreatheListener followBreather;

    private ConceptFollowRange data;
    private ScaleValue scaleValue;
    private ChartInteractionListener listener;
    private ObjectAnimator phaseAnimator;
    /**
     * Alpha of the area colour; setPhase fades the fill paint from 0 up to this value.
     */
    private int lineAlpha;

    /**
     * 外层可滚动的父布局，长按时禁止其拦截触摸事件
     */
    private List<ViewGroup> scrollParents = new ArrayList<ViewGroup>();

    public AIView(Context context) {
        this(context, null);
    }

    public AIView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.aIViewStyle);
    }

    public AIView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.chart = new AttentionIndexChart(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AIView, defStyle, 0);

        // Attributes are read by index from the AIView styleable, and any that are missing fall
        // back to 0.
        int lineColor = a.getColor(4, 0);
        int lineWidth = a.getDimensionPixelSize(5, 0);
        int lineDash = a.getDimensionPixelSize(6, 0);
        int pointFillColor = a.getColor(3, 0);
        int areaColor = a.getColor(9, 0);
        int markerColor = a.getColor(12, 0);
        int highlightColor = a.getColor(13, 0);
        lineAlpha = Color.alpha(areaColor);
        a.recycle();

        lineRenderer = new PolylineShape(
                PaintFactory.createSolidLinePaint(lineColor, lineWidth));
        lineRenderer.setPointRadius(lineDash);
        lineRenderer.setPointPaint(PaintFactory.createFillOutlinePaint(pointFillColor));
        // Animates the "phase" property, so each frame calls setPhase with a value eased from 0 to
        // 1 over one second.
        phaseAnimator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
        phaseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        phaseAnimator.setDuration(1000L);

        areaRenderer = new PathShape(PaintFactory.createDashedPaint(markerColor, lineWidth));
        highlightRenderer = new RectShape(PaintFactory.createFillPaint(highlightColor));

    }

    /**
     * Reports the last point of the series' first item to the breather. Points are interleaved
     * x,y, so a 10-float array holds 5 points and lastIndex 4 reads points[8] and points[9];
     * arrays with fewer than two points are skipped. While the phase animation runs, the report is
     * suppressed unless always is true.
     */
    private void animateBreather(final SeriesLayer series,
                                 final BreatheListener breather, final boolean always) {
        float[] points = series.getItem(0).points;
        if (points != null && points.length / 2 - 1 > 0) {
            int lastIndex = points.length / 2 - 1;
            float[] coords = new float[2];
            coords[0] = points[lastIndex << 1];
            coords[1] = points[(lastIndex << 1) + 1];
            if (breather != null && (!phaseAnimator.isRunning() || always)) {
                breather.onCursorMoved(coords[0], coords[1]);
            }
        }
    }

    /**
     * The line series feeds followBreather and the grid series feeds priceBreather. Afterwards the
     * cursor line is cleared unless a hold or an external scroll still owns it.
     */
    private void updateBreathers(boolean always) {
        if (chart != null && chart.getChart() != null) {
            if (chart.getChart().getLine() != null) {
                animateBreather(chart.getChart().getLine(), followBreather, always);
            }
            if (chart.getChart().getGrid() != null) {
                animateBreather(chart.getChart().getGrid(), priceBreather, always);
            }
            if (!pressed && !scrolling) {
                lineRenderer.setPath(null);
            }
        }
    }

    /**
     * Posted on ACTION_DOWN after the long-press timeout and removed on UP or CANCEL, so only
     * touches that outlast the timeout run it.
     */
    private Runnable longPressRunnable = new AIViewUpdater(this);

    /**
     * 给一个selectedIndex，点到某一个点
     */
    private void selectAtTouch() {
        if (chart != null && chart.getChart() != null && chart.getChart().getLine() != null) {
            float[] points = chart.getChart().getLine().getItem(0).points;

            if (points != null && points.length / 2 - 1 > 0) {

                // dx is the spacing of points spread evenly across chartRect, and adding 0.5
                // rounds to the nearest point. With left 20, width 400 and 5 points, dx is 100,
                // and touchX 175 gives 155 / 100 + 0.5 = 2.05, index 2.
                float dx = ChartRegions.chartRect.width() / (points.length / 2 - 1);
                selectedIndex = (int) ((touchX - ChartRegions.chartRect.left) / dx + 0.5f);
                // Clamping makes touches left or right of the chart pick the first or last point.
                selectedIndex = Math.min(Math.max(0, selectedIndex), Math.max(0, points.length / 2 - 1));

                // Two end points share the selected point's x and run from headerRect.top down to
                // chartRect.bottom.
                float[] coords = new float[4];
                coords[0] = coords[2] = points[selectedIndex << 1];
                coords[1] = ChartRegions.headerRect.top;
                coords[3] = ChartRegions.chartRect.bottom;

                lineRenderer.setPath(coords);
                invalidate();
                onSelectionChanged(selectedIndex);
            }
        }
    }

    /**
     * 松手或取消时结束选中，恢复父布局的触摸拦截
     */
    @Override
    public final void onPressCancel() {
        // Clearing pressed first lets updateBreathers hide the cursor line, unless setScroll2Date
        // still holds scrolling.
        pressed = false;
        updateBreathers(false);
        invalidate();
        if (listener != null) {
            listener.onPressCancel();
        }
        // Gives touch interception back to the ScrollView or ViewPager captured in
        // onAttachedToWindow.
        for (ViewGroup vg : scrollParents) {
            vg.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public final void onSelectionChanged(int selectedIndex) {
        if (listener != null) {
            listener.onSelectionChanged(selectedIndex);
        }
    }

    /**
     * Data set before the first size change is only stored; it reaches the chart later through
     * setScale.
     */
    public final void setData(final ConceptFollowRange data) {
        this.data = data;
        if (chart != null && sized) {
            chart.setData(data, scaleValue);
            // Once sized, each new data set restarts the grow-in animation from phase 0.
            phaseAnimator.start();
            invalidate();
        }
    }

    /**
     * 改变大小
     */
    public final void setScale(final Float scale) {
        scaleValue = new ScaleValue(scale);
        // A zero scale is stored but triggers no redraw. The breathers are updated with always
        // true, so they move even while the phase animation runs.
        if (chart != null && sized && scaleValue.value != 0f) {
            chart.setData(data, scaleValue);
            invalidate();
            updateBreathers(true);
        }
    }

    @Override
    public final void onInteractionEnd() {
        if (listener != null) {
            listener.onInteractionEnd();
        }
    }

    @Override
    public final void onHoldStart() {
        // pressed is set before selecting so that later ACTION_MOVE events keep reselecting.
        pressed = true;
        selectAtTouch();
        invalidate();
        if (listener != null) {
            listener.onHoldStart();
        }
        // Stops the captured parent from taking the gesture as a scroll or page swipe while the
        // finger moves along the chart.
        for (ViewGroup vg : scrollParents) {
            vg.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 获取父布局
        for (View v = this; v != null && v != getRootView(); v = (View) v.getParent()) {
            if (v instanceof ScrollView) {
                scrollParents.add((ViewGroup) v);
                break;
            } else if (v instanceof ViewPager) {
                scrollParents.add((ViewGroup) v);
                break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (phaseAnimator != null && phaseAnimator.isRunning()) {
            phaseAnimator.cancel();
        }
        // Cleared so that a later attach doesn't add the same parent twice.
        scrollParents.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (areaRenderer != null) {
            areaRenderer.draw(canvas);
        }
        if (highlightRenderer != null) {
            highlightRenderer.draw(canvas);
        }
        if (chart != null) {
            chart.draw(canvas);
        }
        if (lineRenderer != null) {
            lineRenderer.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The size goes into AttentionIndexChart's static fields, with height passed first, and
        // the listener gets onInteractionEnd on every resize.
        AttentionIndexChart.setSize(getHeight(), getWidth());
        sized = true;
        if (listener != null) {
            listener.onInteractionEnd();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean result;
        if (scrolling) {
            result = super.onTouchEvent(event);
        } else {
            final int action = event.getAction() & MotionEvent.ACTION_MASK;

            touchX = event.getX();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Removing first keeps at most one pending long-press runnable if DOWN arrives
                    // again.
                    removeCallbacks(longPressRunnable);
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pressed) {
                        selectAtTouch();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    removeCallbacks(longPressRunnable);
                    onPressCancel();
                    break;
                default:
            }
            // Every event is consumed so that the MOVE and UP events following a hold reach this
            // view.
            result = true;
        }
        return result;
    }

    public void setAiListener(ChartInteractionListener aiListener) {
        this.listener = aiListener;
        // A listener set after sizing gets the same onInteractionEnd it would have received from
        // onSizeChanged.
        if (sized && this.listener != null) {
            this.listener.onInteractionEnd();
        }
    }

    /**
     * Marks the point for selectedTime with the dashed marker and highlight band, choosing the
     * exact match or else the last point before it. With follow times 10, 20, 30, time 25 has no
     * exact match, and 20 < 25 < 30 selects index 1; time 35 lies outside 10..30 and clears both
     * shapes. The range test reads only the first and last items, so items are expected in
     * ascending time order, and the index is applied to the line's points.
     */
    public void setHotDate(long selectedTime) {

        int selectedIndex = -1;
        if (data != null && data.getItems() != null) {
            final List<ConceptFollow> follows = data.getItems();
            int size = follows.size();
            if (size > 0) {

                long itemStart = follows.get(0).followTime;
                long itemEnd = follows.get(size - 1).followTime;

                if (selectedTime >= itemStart && selectedTime <= itemEnd) {
                    for (int i = 0; i < size; i++) { //找到完全相同的时间
                        if (selectedTime == follows.get(i).followTime) {
                            selectedIndex = i;
                            break;
                        }
                    }

                    if (selectedIndex == -1) { //找到其前一个点
                        for (int i = 1; i < size; i++) {
                            ConceptFollow pre = follows.get(i - 1);
                            ConceptFollow cur = follows.get(i);
                            if (selectedTime > pre.followTime && selectedTime < cur.followTime) {
                                selectedIndex = i - 1;
                                break;
                            }
                        }
                    }

                }
            }
        }

        if (selectedIndex == -1) {
            highlightRenderer.setRect(null);
            areaRenderer.setPoints((float[]) null);
        } else {
            if (chart != null && chart.getChart() != null && chart.getChart().getLine() != null) {
                float[] points = chart.getChart().getLine().getItem(0).points;

                if (points != null && points.length / 2 - 1 > 0) {
                    float[] coords = new float[4];
                    coords[0] = coords[2] = points[selectedIndex << 1];
                    coords[1] = ChartRegions.headerRect.top;
                    coords[3] = ChartRegions.chartRect.bottom;

                    RectF rect = new RectF();
                    // The band starts at the marker's x and runs to the header's right edge,
                    // covering everything after the selected date.
                    rect.set(coords[0], coords[1], ChartRegions.headerRect.right, coords[3]);
                    highlightRenderer.setRect(rect);
                    areaRenderer.setPoints(coords);
                }
            }
        }

        invalidate();
        requestLayout();
    }

    /**
     * 位置变换动画过度效果
     */
    public void setPhase(float phase) {
        // At the last frame the breathers move to the fully drawn end points.
        if (phase == 1f) {
            updateBreathers(true);
        }
        if (chart == null || chart.getChart() == null || chart.getChart().getLine() == null) {
            return;
        }
        boolean check = false;
        if (chart.getChart().getFill() != null) {
            // Fill alpha grows with phase; with lineAlpha 128, phase 0.5 gives 64.
            chart.getChart().getFill().getPaint2().setAlpha((int) (phase * lineAlpha));
            check = true;
        }
        SeriesLayer layer = chart.getChart().getGrid();
        if (layer != null) {
            List<PushRequests> serieses = layer.getItems();
            if (serieses != null) {
                for (PushRequests series : serieses) {
                    // Each series takes phase as its scale, and measurePath is called again so the
                    // drawn path follows the new scale.
                    series.scale = phase;
                    series.measurePath();
                    check = true;
                }
            }
        }
        layer = chart.getChart().getLine();
        if (layer != null) {
            List<PushRequests> serieses = layer.getItems();
            if (serieses != null) {
                for (PushRequests series : serieses) {
                    series.scale = phase;
                    series.measurePath();
                    check = true;
                }
            }
        }
        // Redraws only if a fill or series was actually changed.
        if (check) {
            invalidate();
        }
    }

    /**
     * 滚动条滚到date的位置，画一条竖线， 此竖线和点击画的一样
     */
    public void setScroll2Date(Long date) {
        // A non-null date switches to scrolling mode and draws the cursor at the item whose
        // followTime equals it. An unmatched date returns with scrolling still set and the old
        // cursor left in place. A null date leaves scrolling mode, and scrolling is cleared before
        // onPressCancel so updateBreathers can hide the cursor.
        if (data != null && date != null) {
            scrolling = true;
            // find selectedIndex by date
            int selectedIndex = -1;
            for (ConceptFollow entity : data.getItems()) {
                if (entity.followTime.longValue() == date.longValue()) {
                    selectedIndex = data.getItems().indexOf(entity);
                    break;
                }
            }
            if (selectedIndex == -1) {
                return;
            }

            if (chart != null && chart.getChart() != null && chart.getChart().getLine() != null) {
                float[] points = chart.getChart().getLine().getItem(0).points;

                if (points != null && points.length / 2 - 1 > 0) {
                    float[] coords = new float[4];
                    coords[0] = coords[2] = points[selectedIndex << 1];
                    coords[1] = ChartRegions.headerRect.top;
                    coords[3] = ChartRegions.chartRect.bottom;
                    lineRenderer.setPath(coords);
                    invalidate();
                    onSelectionChanged(selectedIndex);
                }
            }
        } else {
            scrolling = false;
            onPressCancel();
        }
    }

    /**
     * 设置关注指数呼吸灯变化
     */
    public void setFollowBreatherListener(BreatheListener followBreather) {
        this.followBreather = followBreather;
    }

    /**
     * 设置股票价格呼吸灯变化
     */
    public void setPriceBreatherListener(BreatheListener priceBreather) {
        this.priceBreather = priceBreather;
    }
}
