/*
 * Draws trend charts (minute, five-day, K-line, net-worth and seven-day annualized types) on an
 * OpenGL ES 2.0 surface that renders only on demand, and turns touches into a window over the
 * data: startIndex is the first bar shown and visibleCount how many. Drags, flings and pinches
 * move or resize that window inside the bounds set by setDataRange, with limited overscroll at
 * either edge, and report each window to the TrendChartCallback through requestPage. Long presses
 * and double taps are reported to the same callback. Data setters such as setDataRange, appendData
 * and setTrendData pass series to the GLRenderer, unfreeze input and request a frame. Long-press,
 * fling and realtime ticker tasks share one UI-thread Handler, so clearing it cancels all of them.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.VelocityTracker;

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.lib.util.DeviceUtils;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.common.chart.TimelineChart;
import com.baidu.fb.common.fund.NetWorthSeries;
import com.baidu.fb.common.fund.SevenAnnualSeries;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.helper.GLConfigChooser;
import com.baidu.fb.opengl.helper.GLRendererCallback;
import com.baidu.fb.portfolio.graphics.layout.ChartRectLayout;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.graphics.view.helper.DrawTool;

import java.util.LinkedList;

/**
 * 走势图视图（支持日内、日K、周K、月K、净值、K线图、分时图）
 */
public final class TrendChartView extends GLSurfaceView implements SurfaceHolder.Callback {

    /**
     * toch事件阈值
     */
    private static final int TOUCH_SLOP_PX = DisplayUtils.dpToPx(
            FbApplication.getInstance(), 2.0F);

    // 本次手势是否还未记录滑动/缩放埋点
    private volatile boolean touching;

    /**
     * Chart type.
     */
    public enum ChartType {
        /**
         * Codes run 0 to 26 in declaration order, so getCode() equals the constant's ordinal.
         */
        MINUTES(0), // 分时
        FIVEDAYS(1), // 五日
        DAILY(2), // 日周期
        WEEKLY(3), // 周周期
        MONTHLY(4), // 月周期
        WORTH(5), // 净值
        WORTH_1(6), // 净值1月周期
        WORTH_3(7), // 净值3月周期
        WORTH_6(8), // 净值6月周期
        WORTH_12(9), // 净值12月周期
        SEVEN_ANNUAL(10), // 七日年化
        SEVEN_ANNUAL_1(11), // 七日年化1月
        SEVEN_ANNUAL_3(12), // 七日年化3月
        SEVEN_ANNUAL_6(13), // 七日年化6月
        SEVEN_ANNUAL_12(14), // 七日年化12月
        KMINUTES_1(15), // 1分钟
        KMINUTES_5(16), // 5分钟
        KMINUTES_15(17), // 15分钟
        KMINUTES_30(18), // 30分钟
        KMINUTES_60(19), // 60分钟
        KMINUTES_120(20), // 120分钟
        KMONTH_1(21), // 1个月
        KMONTH_3(22), // 3个月
        KMONTH_6(23), // 6个月
        KYEAR_1(24), // 一年
        KYEAR_3(25), // 3年
        KYEAR_5(26); // 5年

        private final int code;

        private ChartType(int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }
    }

    /** 图表类型 */
    ChartType chartType;
    /** 交易所类型 */
    private KLineConfig.StockExchangeType exchangeType;

    /** index of data at left side */
    private volatile int startIndex = 0;

    /** visible data count */
    private int visibleCount;

    /** 日内数据总点数 */
    private int minuteBarCount; // 当前交易时段应该显示的点数
    /** 是否支持拖动和缩放 */
    private boolean dragEnabled;
    /** 是否支持长按 */
    private boolean longPressEnabled;

    /** 数据总点数 */
    private int dataCount;
    /** index of data to be loaded */
    private volatile int pendingIndex = 0;

    /** renderer affected by touch event */
    final GLRenderer renderer;

    /** 图表事件监听 */
    TrendChartCallback holdListener;

    /**
     * Passed unchanged into every ChartParams this view builds; the view itself never inspects it.
     */
    private int chartOption;

    // for double tap
    private Point lastTapPoint;
    /**
     * Time in ms of the previous ACTION_DOWN; together with lastTapPoint it detects a second down
     * within 300 ms and within 5 × TOUCH_SLOP_PX.
     */
    private long lastTapTime;

    // for drag mode
    private Mode touchMode = Mode.DEFAULT;
    /**
     * X of the first pointer at the previous event; ACTION_MOVE measures xdiff from it and, when
     * dragging is on, updates it on every move even below the slop.
     */
    private float lastTouchX = 0;
    /**
     * Pixels of drag not yet worth a whole bar, carried into the next move so slow drags still add
     * up; zeroed whenever a pinch step runs.
     */
    private float dragRemainder;
    /**
     * Obtained on ACTION_DOWN when dragging is on and recycled on ACTION_UP; it receives movements
     * only in MOVE mode.
     */
    private VelocityTracker velocityTracker = null;
    /**
     * X velocity in px/s divided by 100, so with the 5000 px/s cap the first fling step moves at
     * most 50 bars.
     */
    private float flingVelocity = 0;

    // for zoom mode
    private float lastPinchSpan = 0;
    /**
     * Midpoint of the two fingers taken at ACTION_POINTER_DOWN and kept fixed for the whole pinch.
     */
    private float pinchCenterX = 0;
    /**
     * Fractional index shift left over from zoom steps; once it passes +1 or -1 a whole index is
     * moved into startIndex.
     */
    private float scaleRemainder;

    // for HOLD mode
    private LongPressTask longPressTask;
    /**
     * Set while the realtime ticker chain is running, so startRealtime does not post a second
     * chain; stopRealtime and resetRealtime clear it.
     */
    private boolean holdPending;

    // ranges(in pixels) around there is data
    private RectF candleCanvasRect;
    /**
     * Both canvas rects are fetched lazily from ChartRectLayout on first use and then reused.
     */
    private RectF minuteCanvasRect = null;

    // UI thread handler
    private Handler handler = new Handler();

    // fling runnables
    private final LinkedList<Runnable> flingTasks = new LinkedList<Runnable>();
    /**
     * Used for analytics events; the double-tap check is skipped when it is null.
     */
    private Context context;

    /**
     * 构造函数
     */
    public TrendChartView(Context context, ChartType chartType,
                          KLineConfig.StockExchangeType exchangeType,
                          TrendChartCallback holdListener, int minuteBarCount, boolean dragEnabled,
                          int chartOption) {
        super(context);
        this.context = context;
        // The GLES version must be set before setRenderer is called.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(new GLConfigChooser());
        this.holdListener = holdListener;
        this.chartType = chartType;
        this.exchangeType = exchangeType;
        this.minuteBarCount = minuteBarCount;
        this.dragEnabled = dragEnabled;
        this.longPressEnabled = true;
        // RendererCallback routes surface creation and refresh requests from the renderer back
        // through this view.
        renderer = new GLRenderer(new RendererCallback(), context);
        setRenderer(renderer);
        // Frames are drawn only on requestRender, so each state change below is followed by an
        // explicit requestRender.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        this.chartOption = chartOption;
        setZOrderOnTop(true);
        setBackgroundColor(ChartColors.BACKGROUND_COLOR);
    }

    /**
     * Distance in px between the first two pointers, e.g. (0,0) and (30,40) give 50; returns 0
     * unless exactly two pointers are down.
     */
    private static float pinchSpan(MotionEvent event) {
        if (event.getPointerCount() != 2) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    /**
     * 根据触摸点获取点击的下标
     */
    private int indexAt(float touchX) {
        int idx;
        // Maps x to a slot in the window: minute and five-day charts split the minute canvas into
        // minuteBarCount slots, others split the candle canvas into visibleCount slots, e.g. left
        // 0, width 300, 60 bars and x 150 give slot 30.
        if (chartType == ChartType.MINUTES || chartType == ChartType.FIVEDAYS) {
            idx = (int) ((touchX - getMinuteCanvas().left)
                    / getMinuteCanvas().width() * minuteBarCount);
        } else if (chartType == ChartType.WORTH_1
                || chartType == ChartType.WORTH_12
                || chartType == ChartType.WORTH_6
                || chartType == ChartType.WORTH_3
                || chartType == ChartType.SEVEN_ANNUAL_12
                || chartType == ChartType.SEVEN_ANNUAL_3
                || chartType == ChartType.SEVEN_ANNUAL_6
                || chartType == ChartType.SEVEN_ANNUAL_1) {
            idx = (int) ((touchX - getCandleCanvas().left)
                    / getCandleCanvas().width() * visibleCount);
        } else if (visibleCount < 20) {
            idx = (int) ((touchX - getCandleCanvas().left)
                    / getCandleCanvas().width() * 20);
        } else {
            idx = (int) ((touchX - getCandleCanvas().left)
                    / getCandleCanvas().width() * visibleCount);
        }
        // Clamped to 0..visibleCount-1, a position inside the visible window rather than the whole
        // data set; with visibleCount 0 the result is -1.
        if (idx < 0) {
            idx = 0;
        } else if (idx > visibleCount - 1) {
            idx = visibleCount - 1;
        }
        return idx;
    }

    /**
     * long press/drag
     */
    private void updateHoldPosition(float touchX, float touchY) {
        // The listener gets the absolute index (startIndex plus slot) while the renderer gets the
        // slot inside the window; a redraw happens only when the renderer reports a change.
        int idx = indexAt(touchX);
        holdListener.showChartAt(startIndex + idx, chartType);
        if (renderer.handleScroll(idx, touchY)) {
            requestRender();
        }
    }

    /**
     * notify data requesting index changed
     */
    private void requestPage(int visibleCount, int pendingIndex, ChartType ct) {
        // Skipped while frozen, when fewer than 20 data points are known, or for month and year
        // types; otherwise the index is stored as pendingIndex and the window goes to the
        // listener.
        if (!frozen && dataCount >= 20
                && !isLongPeriod(ct)) {
            this.pendingIndex = pendingIndex;
            holdListener.setVisibleRange(visibleCount, pendingIndex);
        }
    }

    /**
     * True for the six KMONTH and KYEAR types; for them setDataRange keeps no scroll bounds and
     * requestPage sends nothing.
     */
    private static boolean isLongPeriod(ChartType ct) {
        return ct == ChartType.KMONTH_1 || ct == ChartType.KMONTH_3
                || ct == ChartType.KMONTH_6 || ct == ChartType.KYEAR_1
                || ct == ChartType.KYEAR_3 || ct == ChartType.KYEAR_5;
    }

    // ///////////////////////////////////////////////////////////////////////
    // refresh ticker
    // ///////////////////////////////////////////////////////////////////////
    private boolean realtimeRunning = false;

    private synchronized void startRealtime() {
        realtimeRunning = true;

        // Only the first call posts a tick; repeated calls while running would otherwise stack
        // parallel 100 ms chains.
        if (!holdPending) {
            // 已经请求了开市状态
            holdPending = true;
            scheduleRefresh();
        }
    }

    private synchronized void stopRealtime() {
        realtimeRunning = false;
        // Clears every pending runnable on the shared handler, including ticker ticks, a pending
        // long press and fling steps.
        handler.removeCallbacksAndMessages(null);

        renderer.clearSelection();
        requestRender();

        // Resetting the frame lets the next ticker start its 1..19 cycle from 1.
        refreshFrame = 1;
        holdPending = false;
    }

    /**
     * 日内图表刷新
     */
    final void scheduleRefresh() {
        // Posts the next RefreshFrameTask 100 ms out, and that task calls back here, forming the
        // ticker loop; the loop ends once realtimeRunning is false or the chart type is no longer
        // MINUTES.
        if (realtimeRunning) {
            if (chartType == ChartType.MINUTES) {
                handler.postDelayed(new RefreshFrameTask(this), 100);
            }
        }
    }

    /**
     * for updating ticker
     */
    volatile int refreshFrame = 1;

    // ///////////////////////////////////////////////////////////////////////
    // others
    // ///////////////////////////////////////////////////////////////////////
    private void commitHold() {
        // Cancels a long press that has not fired yet; hideChart is sent only when the renderer
        // has data.
        handler.removeCallbacks(longPressTask);
        if (renderer.hasChartData()) {
            holdListener.hideChart(chartType);
            requestRender();
        }
    }

    private void startFling() {
        // 分段减速，根据数据每次停留一段时间
        int marginDiv;
        int intervalMs;
        float decay;
        // 按CPU核数选择步数、间隔和衰减系数
        if (DeviceUtils.getCpuCount() >= 3) {
            marginDiv = 25;
            intervalMs = 25;
            decay = 1.0f;
        } else {
            marginDiv = 20;
            intervalMs = 1;
            decay = 1.1f;
        }

        for (int i = 1; i < marginDiv; ++i) {
            // Step i moves velocity / i / decay bars, truncated; with velocity 10 and decay 1 the
            // steps are 10, 5, 3, 2, 2, 1, 1, 1, 1, 1, and step 11 ends the loop at 0; a positive
            // velocity lowers startIndex.
            int margin = (int) (flingVelocity / i / decay);
            if (Math.abs(margin) <= 0) {
                break;
            }
            // startIndex moves to each step's target at once; the posted tasks only replay those
            // indexes as page requests over time.
            startIndex -= margin;

            // 限制数据边界
            if (startIndex < minStartIndex) {
                startIndex = minStartIndex;
            } else if (startIndex > maxEndIndex + 1 - visibleCount) {
                startIndex = maxEndIndex + 1 - visibleCount;
            }
            // The newest task goes to the head of flingTasks, and ACTION_UP cancels them from the
            // tail.
            FlingTask flingTask = new FlingTask(startIndex);
            flingTasks.addFirst(flingTask);
            handler.postDelayed(flingTask, intervalMs * i);

            // 没有数据了，停止执行
            if (startIndex == minStartIndex
                    || startIndex == (maxEndIndex + 1 - visibleCount)) {
                // Stops as soon as a bound is reached, so no further steps are posted for the same
                // edge.
                break;
            }
        }
    }

    /**
     * Scroll bounds from the last setDataRange: startIndex ranges from minStartIndex to
     * maxEndIndex + 1 - visibleCount.
     */
    private int minStartIndex = 0;
    private int maxEndIndex = 0;
    /**
     * Bars dragged past an edge, negative past the start and positive past the end, capped at
     * ±overscrollLimit; zeroed on release.
     */
    private int overscrollOffset = 0;
    /**
     * visibleCount × overscrollRatio, e.g. 18 bars for a 60-bar window.
     */
    private int overscrollLimit = 0;
    private float overscrollRatio = 0.3f;
    /**
     * On release, an offset below this fraction of visibleCount loads older data, e.g. -13 of 60
     * (about -0.22) triggers it and -10 (about -0.17) does not.
     */
    private float overscrollTrigger = -0.2f;
    /**
     * While true, touches are swallowed and page requests, chart type changes and requestMoreData
     * are dropped; pauseRenderer and the release-to-load path set it, and each data setter and
     * onNoMoreData clear it.
     */
    private volatile boolean frozen = false;
    /**
     * Set by onNoMoreData and cleared by resetChart; while set, release-to-load is skipped and the
     * start-edge label switches to the no-more-data text.
     */
    private boolean noMoreData = false;

    public final void onNoMoreData() {
        // Marks that no further older data exists, so the overscroll label becomes the
        // no-more-data text.
        noMoreData = true;
        frozen = false;
        // Re-sends the current window now that input is unfrozen.
        requestPage(visibleCount, startIndex, this.chartType);
    }

    public final void setLineData(SevenAnnualSeries lineDataSeries) {
        // The window size becomes the series length; scroll bounds and dataCount keep their
        // previous values.
        visibleCount = lineDataSeries.getItems().size();
        renderer.loadData(lineDataSeries, new ChartParams(chartType, false,
                exchangeType, chartOption));
        frozen = false;
        requestRender();
    }

    public final void setCandleData(NetWorthSeries candleDataSeries) {
        // Same flow as setLineData, for a net-worth series.
        visibleCount = candleDataSeries.getItems().size();
        renderer.loadData(candleDataSeries, new ChartParams(chartType, false,
                exchangeType, chartOption));
        frozen = false;
        requestRender();
    }

    public final void appendData(ChartDataSet<?> date) {
        int drawCount = date.getItems().size(); // 数据容器中条数

        // 静止在边界
        if (overscrollOffset < 0) {
            if (!noMoreData) {
                renderer.loadData(
                        date,
                        new ChartParams(chartType, exchangeType,
                                (float) (drawCount - visibleCount) / visibleCount,
                                "加载中...", chartOption));
            } else {
                renderer.loadData(
                        date,
                        new ChartParams(chartType, exchangeType,
                                (float) (drawCount - visibleCount) / visibleCount,
                                "无更多数据", chartOption));
            }
        } else if (overscrollOffset > 0) {
            // Past the end the sign flips to (visibleCount - drawCount) / visibleCount and no
            // label is shown.
            renderer.loadData(
                    date,
                    new ChartParams(chartType, exchangeType,
                            (float) (visibleCount - drawCount) / visibleCount,
                            "", chartOption));
        } else if (startIndex < 0) {// 刚到尽头还要加载数据
            // With no overscroll, a negative startIndex gets the start-edge treatment and a
            // positive one the end-edge ratio, which is 0 when drawCount equals visibleCount.
            if (!noMoreData) {
                renderer.loadData(
                        date,
                        new ChartParams(chartType, exchangeType,
                                (float) (drawCount - visibleCount) / visibleCount,
                                "加载中...", chartOption));
            } else {
                renderer.loadData(
                        date,
                        new ChartParams(chartType, exchangeType,
                                (float) (drawCount - visibleCount) / visibleCount,
                                "无更多数据", chartOption));
            }
        } else if (startIndex > 0) {
            renderer.loadData(
                    date,
                    new ChartParams(chartType, exchangeType,
                            (float) (visibleCount - drawCount) / visibleCount,
                            "", chartOption));
        } else { // 表示正常入库的数据
            // startIndex exactly 0 with no overscroll draws with no offset.
            renderer.loadData(date, new ChartParams(chartType, exchangeType,
                    0, "", chartOption));
        }
        requestRender();
    }

    public final void setDataRange(ChartDataSet<?> dataSet, int startIndex,
                                   int endIndex) {
        visibleCount = dataSet.getItems().size();
        // Bounds, dataCount and overscroll limit are taken only for types that can scroll; month
        // and year types keep the previous values.
        if (!isLongPeriod(chartType)) {
            dataCount = dataSet.getItems().size();
            overscrollLimit = (int) (visibleCount * overscrollRatio);
            minStartIndex = startIndex;
            maxEndIndex = endIndex;
        }
        renderer.loadData(dataSet, new ChartParams(chartType, false,
                exchangeType, chartOption));
        requestRender();
        // Unfreezing here also ends a release-to-load wait.
        frozen = false;
    }

    public final void setTrendData(TimelineChart timeline) {
        visibleCount = timeline.getItems().size();
        overscrollLimit = (int) (visibleCount * overscrollRatio);
        renderer.loadData(timeline, new ChartParams(chartType, false,
                exchangeType, chartOption));
        frozen = false;
        requestRender();
        // The ticker runs only for a MINUTES chart whose timeline mode is 0 or 1; every other case
        // stops it and clears the selection.
        if (timeline.getMode() == 0
                || timeline.getMode() == 1) {
            if (chartType == ChartType.MINUTES) {
                startRealtime();
            } else {
                stopRealtime();
            }
        } else {
            stopRealtime();
        }
    }

    public final void selectChartType(ChartType chartType) {
        // Only forwards the change to the listener; this view's own chartType changes only through
        // resetChart.
        if (!frozen) {
            holdListener.onChartTypeChanged(chartType);
        }
    }

    public final void resetChart(ChartType chartType, int minuteBarCount,
                                 boolean dragEnabled) {
        // Scroll bounds, visibleCount, frozen and the ticker are left as they are.
        noMoreData = false;
        startIndex = 0;
        this.chartType = chartType;
        this.minuteBarCount = minuteBarCount;
        this.dragEnabled = dragEnabled;
        this.longPressEnabled = true;
    }

    public final void requestMoreData() {
        // Re-sends the last pendingIndex with the current window size, without requestPage's
        // 20-point and month/year checks.
        if (!frozen) {
            holdListener.setVisibleRange(visibleCount, pendingIndex);
        }
    }

    public final void resumeRenderer() {
        renderer.setLoading();
    }

    public final void pauseRenderer() {
        // Input stays frozen until the next data setter or onNoMoreData clears the flag.
        frozen = true;
        renderer.setFailed();
        requestRender();
    }

    public final void resetRealtime() {
        // Same reset as stopRealtime, but without redrawing.
        realtimeRunning = false;
        handler.removeCallbacksAndMessages(null);
        renderer.clearSelection();
        refreshFrame = 1;
        holdPending = false;
    }

    public final void clearData() {
        // Re-projects the renderer with zero offset and no label, then redraws; the drawing-tool
        // menu listeners call it after an edit.
        renderer.updateProjection(new ChartParams(chartType, exchangeType, 0,
                "", chartOption));
        requestRender();
    }

    /**
     * 画图工具点击时使用。
     *
     * @return 返回画图的监听器
     */
    public final DrawTool.EditController getmToolCheckedListener() {
        // Exposes the renderer's drawing-tool editor, which the menu listeners use to reset or
        // delete elements.
        return renderer.getDrawToolState();
    }

    // ///////////////////////////////////////////////////////////////////////
    // touch event
    // ///////////////////////////////////////////////////////////////////////

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        int eventMask = action & MotionEvent.ACTION_MASK;

        // A frozen view consumes every event without changing any gesture state.
        if (frozen) {
            return true;
        }

        // 画图工具可编辑状态，则判断点击图元以及图元编辑
        if (!dragEnabled && !longPressEnabled
                && touchMode == Mode.DRAW) {
            // In drawing mode (dragging and long press both off, mode DRAW) every event goes to
            // the renderer with its x mapped to a window slot.
            ChartParams currentCParams = new ChartParams(chartType,
                    exchangeType, (float) 0, "加载中...", chartOption);
            if (renderer.onMotionEvent(event, indexAt(event.getX()),
                    currentCParams)) {
                requestRender();
            }
            return true;
        }

        switch (eventMask) {
            case MotionEvent.ACTION_DOWN:
                // Start of a gesture: touching re-arms the one-shot analytics events for slide and
                // pinch.
                touching = true;
                // 双击
                long current = System.currentTimeMillis();
                // A second down within 300 ms and within 5 × TOUCH_SLOP_PX (10 dp) of the previous
                // one counts as a double tap and clears the selection.
                if (current - lastTapTime < 300 && context != null
                        && holdListener != null
                        && lastTapPoint != null
                        && Math.sqrt(Math.pow(event.getX() - lastTapPoint.x, 2)
                        + Math.pow(event.getY() - lastTapPoint.y, 2)) < TOUCH_SLOP_PX * 5) {
                    LogUtil.recordUserTapEvent(context,
                            "A_HorizontalScr_Dclick", "A_HorizontalScr_Dclick");
                    holdListener.clearSelection();
                }
                // The tap point is recorded on every down, so a third quick tap pairs with the
                // second.
                lastTapPoint = new Point((int) event.getX(), (int) event.getY());
                lastTapTime = System.currentTimeMillis();

                lastTouchX = event.getX();
                if (dragEnabled) {
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }
                    // PRESS means down but not yet dragging; the first move past the slop turns it
                    // into MOVE.
                    touchMode = Mode.PRESS;
                }
                if (longPressEnabled) {
                    // The long press fires after 500 ms unless a move past the slop, an up or a
                    // cancel removes it first; when dragging is off, moving does not remove it.
                    longPressTask = new LongPressTask(event.getX(), event.getY());
                    handler.postDelayed(longPressTask, 500L);
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                // Ends any hold or pending long press before the drag handling below.
                commitHold();
                if (dragEnabled) {
                    // Far enough past the start with more data available: the window snaps to
                    // minStartIndex, input freezes, the index becomes pendingIndex and the
                    // listener is told the window; input stays frozen until new data or
                    // onNoMoreData arrives.
                    if (((float) overscrollOffset / visibleCount) < overscrollTrigger
                            && !noMoreData) {
                        startIndex = startIndex
                                + ((int) (visibleCount * overscrollTrigger));
                        startIndex = minStartIndex;

                        int toLoad = startIndex;
                        frozen = true;
                        pendingIndex = toLoad;
                        holdListener.setCrosshairPosition(visibleCount,
                                startIndex);
                        overscrollOffset = 0;// 重置
                    } else if (overscrollOffset < 0) {
                        // A smaller overscroll at either edge snaps back to that edge and
                        // re-requests the page.
                        startIndex = minStartIndex;
                        overscrollOffset = 0;// 重置
                        // 此时结束滑动还需要重新请求数据
                        requestPage(visibleCount, startIndex, this.chartType);
                    } else if (overscrollOffset > 0) {
                        startIndex = maxEndIndex + 1 - visibleCount;
                        overscrollOffset = 0;// 重置
                        // 此时结束滑动还需要重新请求数据
                        requestPage(visibleCount, startIndex, this.chartType);
                    }
                    // 滑动惯性
                    if (touchMode == Mode.MOVE) {
                        // Fling steps still pending from an earlier fling are cancelled before a
                        // new one starts.
                        while (flingTasks.size() > 0) {
                            handler.removeCallbacks(flingTasks.getLast());
                            flingTasks.removeLast();
                        }
                        // Velocity was computed in px per second capped at 5000, so flingVelocity
                        // lies in -50..50 and a fling starts only above 300 px/s.
                        flingVelocity = velocityTracker.getXVelocity() / 100;
                        if (Math.abs(flingVelocity) > 3) {
                            startFling();
                        }
                    }

                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    touchMode = Mode.DEFAULT;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // During a hold a second finger is ignored, so the hold keeps tracking.
                if (touchMode == Mode.HOLD) {
                    break;
                }
                touching = true;
                // Exactly two fingers with dragging on start a zoom; any other pointer count drops
                // back to DEFAULT.
                if (event.getPointerCount() == 2 && dragEnabled) {
                    pinchCenterX = (event.getX(0) + event.getX(1)) / 2;
                    lastPinchSpan = pinchSpan(event);
                    touchMode = Mode.ZOOM;
                } else {
                    touchMode = Mode.DEFAULT;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends a zoom, but a hold survives it.
                touching = false;
                if (touchMode != Mode.HOLD) {
                    touchMode = Mode.DEFAULT;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // xdiff follows the first pointer only, so a pinch step runs only when that finger
                // moves sideways more than the slop.
                float xdiff = event.getX() - lastTouchX;
                if (dragEnabled) {
                    lastTouchX = event.getX();

                    // Horizontal distance is too small to trigger moving or
                    // zooming
                    if (Math.abs(xdiff) > TOUCH_SLOP_PX) {
                        // cancel long press task if we are moving or zooming,
                        // simply
                        // removing a null task is harmless
                        handler.removeCallbacks(longPressTask);

                        // PRESS and MOVE fall to the drag branch; only ZOOM is handled here, so
                        // DEFAULT and HOLD do nothing.
                        if (touchMode != Mode.PRESS && touchMode != Mode.MOVE) {
                            if (touchMode == Mode.ZOOM) {
                                if (touching) {
                                    touching = false;
                                    LogUtil.recordUserTapEvent(context,
                                            "A_Stk_D_K_Hrz_pinch", "A_Stk_D_K_Hrz_pinch");
                                }
                                // 放大和缩小
                                float currentPinchSpan = pinchSpan(event);
                                float deltaSpan = currentPinchSpan - lastPinchSpan;
                                float center = pinchCenterX;
                                dragRemainder = 0;
                                // 获取双指中点处的下标
                                float focusIndex = (center - getCandleCanvas().left)
                                        / getCandleCanvas().width() * visibleCount;
                                // Spreading the fingers by a fraction of the canvas width removes
                                // 100 times that fraction in bars, e.g. width 300 and a 30 px
                                // spread turn 60 bars into 50; the result is clamped to 20..150.
                                float pinchNum = deltaSpan
                                        / getCandleCanvas().width();
                                int oldvisibleCount = visibleCount;
                                visibleCount = (int) (visibleCount - pinchNum
                                        * 100.0F);
                                if (visibleCount < 20) {
                                    visibleCount = 20;
                                } else if (visibleCount > 150) {
                                    visibleCount = 150;
                                }

                                // 放大 缩小 逻辑
                                if (oldvisibleCount > visibleCount) {
                                    // Zooming in shifts startIndex by (1 - new/old) × focusIndex
                                    // so the bar under the pinch centre stays put, e.g. focus 30
                                    // and 60 to 50 bars give +5.
                                    float scaleNum = (1.0F - (float) visibleCount / oldvisibleCount)
                                            * focusIndex;
                                    scaleRemainder = scaleNum - (int) scaleNum
                                            + scaleRemainder;
                                    startIndex += (int) scaleNum;
                                    if (scaleRemainder > 1) {
                                        scaleRemainder--;
                                        startIndex++;
                                    }
                                    requestPage(visibleCount, startIndex,
                                            this.chartType);
                                } else if (oldvisibleCount < visibleCount) {
                                    // Zooming out gives a negative shift; the window is then
                                    // clipped at minStartIndex and at maxEndIndex, which can leave
                                    // it smaller than the pinch asked for.
                                    float scaleNum = (1.0F - (float) visibleCount / oldvisibleCount)
                                            * focusIndex;
                                    scaleRemainder = scaleNum - (int) scaleNum
                                            + scaleRemainder;
                                    startIndex += (int) scaleNum;
                                    if (scaleRemainder < -1) {
                                        scaleRemainder++;
                                        startIndex--;
                                    }
                                    if (startIndex < minStartIndex) {
                                        startIndex = minStartIndex;
                                    }

                                    if (visibleCount + startIndex > maxEndIndex + 1) {
                                        visibleCount = maxEndIndex + 1
                                                - startIndex;
                                    }
                                    requestPage(visibleCount, startIndex,
                                            this.chartType);
                                }
                                // The overscroll limit follows the new window size.
                                overscrollLimit = (int) (visibleCount * overscrollRatio);
                                lastPinchSpan = currentPinchSpan;
                            }
                        } else {
                            // Logs one slide event per gesture, chosen by chart type; minute and
                            // five-day charts log nothing.
                            if (touching) {
                                touching = false;

                                switch (this.chartType) {
                                    case MINUTES:
                                    case FIVEDAYS:
                                        break;
                                    case DAILY:
                                        LogUtil.recordUserTapEvent(context,
                                                "A_Stk_D_K_Hrz_dk_slide",
                                                "A_Stk_D_K_Hrz_dk_slide");
                                        break;
                                    case WEEKLY:
                                        LogUtil.recordUserTapEvent(context,
                                                "A_Stk_D_K_Hrz_wk_slide",
                                                "A_Stk_D_K_Hrz_wk_slide");
                                        break;
                                    case MONTHLY:
                                        LogUtil.recordUserTapEvent(context,
                                                "A_Stk_D_K_Hrz_mk_slide",
                                                "A_Stk_D_K_Hrz_mk_slide");
                                        break;
                                    default:
                                        break;

                                }
                            }
                            // 左右移动
                            touchMode = Mode.MOVE;

                            // Velocity is computed in px per second (units of 1000 ms), capped at
                            // 5000 in each direction.
                            velocityTracker.addMovement(event);
                            velocityTracker.computeCurrentVelocity(1000,
                                    5000.0f);
                            RectF canvas = getCandleCanvas();
                            // Without a canvas or bars there is no bar width to divide by.
                            if (canvas == null || visibleCount == 0) {
                                break;
                            }

                            // Example: width 300 and 60 bars give xpi 5; a 12 px move with no
                            // remainder shifts 2 bars and keeps 2 px.
                            float xpi = canvas.width() / visibleCount;// xpi：点宽
                            int deltaX = (int) ((dragRemainder + xdiff) / xpi);
                            dragRemainder = (dragRemainder + xdiff) % xpi;
                            if (deltaX == 0) {
                                break;
                            }
                            // Dragging right lowers startIndex to show earlier data; startIndex is
                            // not clamped here, only the overscroll offset is.
                            startIndex -= deltaX;

                            // overscroll
                            if (startIndex < minStartIndex) {
                                // Past the start the offset is minus the overrun, capped at
                                // -overscrollLimit, and the requested window shrinks by that
                                // amount.
                                overscrollOffset = -(minStartIndex - startIndex);
                                if (overscrollOffset < -overscrollLimit) {
                                    overscrollOffset = -overscrollLimit;
                                }
                                requestPage(visibleCount + overscrollOffset,
                                        startIndex, this.chartType);
                            } else if (startIndex + visibleCount > maxEndIndex + 1) {
                                // Past the end the offset is the overrun beyond maxEndIndex + 1,
                                // capped at overscrollLimit, and the request moves the start right
                                // and shrinks the window by it.
                                overscrollOffset = -(maxEndIndex + 1 - (startIndex + visibleCount));
                                if (overscrollOffset > overscrollLimit) {
                                    overscrollOffset = overscrollLimit;
                                }
                                requestPage(visibleCount - overscrollOffset,
                                        startIndex + overscrollOffset,
                                        this.chartType);
                            } else {
                                requestPage(visibleCount, startIndex,
                                        this.chartType);
                            }
                        }
                    }
                }

                // Runs for holds even when dragging is off, so the held position follows the
                // finger.
                if (longPressEnabled && touchMode == Mode.HOLD) {
                    updateHoldPosition(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel drops straight to DEFAULT and ends any hold, with no fling and no
                // overscroll snap-back.
                touching = false;
                touchMode = Mode.DEFAULT;
                commitHold();
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Fetched once from ChartRectLayout and then reused for all later touch math.
     */
    private RectF getCandleCanvas() {
        if (null == candleCanvasRect) {
            candleCanvasRect = ChartRectLayout
                    .getRect(100);
        }
        return candleCanvasRect;
    }

    private RectF getMinuteCanvas() {
        if (null == minuteCanvasRect) {
            minuteCanvasRect = ChartRectLayout
                    .getRect(200);
        }
        return minuteCanvasRect;
    }

    // =======================================================================
    // inner classes
    // =======================================================================

    /**
     * 触摸模式
     */
    enum Mode {
        /**
         * DEFAULT is idle, PRESS a down with dragging on, MOVE a drag, ZOOM a two-finger pinch,
         * HOLD an active long press, DRAW routes events to the drawing tool.
         */
        DEFAULT, PRESS, MOVE, HOLD, ZOOM, DRAW
    }

    final class LongPressTask implements Runnable {
        private final float touchX;
        private final float touchY;
        private TrendChartView view = TrendChartView.this;

        public LongPressTask(float touchX, float touchY) {
            this.touchX = touchX;
            this.touchY = touchY;
        }

        @Override
        public final void run() {

            // Logs a long-press event per chart type; other types log nothing.
            switch (view.chartType) {
                case MINUTES:
                    LogUtil.recordUserTapEvent(view.context,
                            "A_Stk_D_K_Hrz_rt_lp", "A_Stk_D_K_Hrz_rt_lp");
                    break;
                case FIVEDAYS:
                    LogUtil.recordUserTapEvent(view.context,
                            "A_Stk_D_K_Hrz_5d_lp", "A_Stk_D_K_Hrz_5d_lp");
                    break;
                case DAILY:
                    LogUtil.recordUserTapEvent(view.context,
                            "A_Stk_D_K_Hrz_dk_lp", "A_Stk_D_K_Hrz_dk_lp");
                    break;
                case WEEKLY:
                    LogUtil.recordUserTapEvent(view.context,
                            "A_Stk_D_K_Hrz_wk_lp", "A_Stk_D_K_Hrz_wk_lp");
                    break;
                case MONTHLY:
                    LogUtil.recordUserTapEvent(view.context,
                            "A_Stk_D_K_Hrz_mk_lp", "A_Stk_D_K_Hrz_mk_lp");
                    break;
                default:
                    break;
            }
            // HOLD makes later moves update the held position and makes a second finger be ignored
            // until release.
            touchMode = Mode.HOLD;
            holdListener.showChart(chartType);
            updateHoldPosition(touchX, touchY);
        }
    }

    final class FlingTask implements Runnable {
        private TrendChartView view = TrendChartView.this;
        private int index;

        public FlingTask(int index) {
            this.index = index;
        }

        @Override
        public final void run() {
            // Removing itself keeps flingTasks limited to steps still pending.
            view.flingTasks.remove(this);
            // Outside a hold each step requests its page; during a hold startIndex snaps back to
            // the last requested index, since startFling already moved it to the final position.
            if (view.touchMode != Mode.HOLD) {
                requestPage(visibleCount, index, chartType);
            } else {
                view.startIndex = view.pendingIndex;
            }
        }
    }

    final class RendererCallback implements GLRendererCallback {
        final TrendChartView view = TrendChartView.this;

        private RendererCallback() {
        }

        @Override
        public final void onSurfaceCreated() {
            // queueEvent runs TypeRefreshTask on the GL thread, so the renderer learns the chart
            // type once its surface exists.
            view.queueEvent(new TypeRefreshTask(this));
        }

        @Override
        public final void onRefresh() {
            // Renderer refresh requests go straight to the listener.
            view.holdListener.refresh();
        }
    }

    /**
     * 回调接口
     */
    public interface ChangeCallback {

        void onChange();
    }

    public final void setHoldListener(TrendChartCallback holdListener) {
        // Every later callback, including a queued type refresh, uses the new listener.
        this.holdListener = holdListener;
    }
}
