/*
 * Draws the landscape comparison chart and handles its crosshair and pinch gestures. loadData
 * builds a chart element for a type through StaticCompareLandscapeRenderer, caches it by type and
 * sets its matrices from the CompareChartLayout rectangles. draw paints the cached element for the
 * current type, plus the highlight overlay while dragging. Touch handling posts ShowChartTask
 * after the long-press timeout on the main-thread handler, and while dragging is set each move
 * reports every series' value at the touched index to the RenderListener. createRenderer must run
 * before loadData, which otherwise returns false.
 */
package com.baidu.fb.contrast.graphics.landscape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.chart.shape.ChartElement;
import com.baidu.fb.chart.shape.TransformableScene;
import com.baidu.fb.contrast.graphics.ContrastTrendChartView;
import com.baidu.fb.contrast.graphics.staticchart.ChartHighlightLayer;
import com.baidu.fb.contrast.graphics.staticchart.CompareChartModel;
import com.baidu.fb.contrast.graphics.staticchart.RenderListener;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareChartView;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareData;
import com.baidu.fb.portfolio.graphics.staticchart.ChartListener;
import com.baidu.fb.portfolio.stockdetails.KlineCarrierLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图表渲染器，对应的父类接口是{@code OnScaleGestureListener}。
 *
 */
public final class StaticCompareLRender implements
        ScaleGestureDetector.OnScaleGestureListener {


    /**
     * 加载状态。
     */
    enum Status {
        /**
         * 加载状态。
         */
        Loading,
        /**
         * 失败状态。
         */
        Failed,
        /***
         * 进程执行状态。
         */
        InProgress
    }

    /**
     * 本地的交互模式。
     *
     */
    enum InteractionMode {
        /**
         * 没有交互。
         */
        NONE,
        /**
         * 缩放。
         */
        SCALE
    }

    /*
     * 屏幕高度,单位像素
     */
    private static int screenHeight = FbApplication.getDisplayMetrics().heightPixels;
    /**
     * Display width in pixels minus LoginHelper.dpToPx(..., 100), fixed when the class loads. It
     * sets the pinch height range below.
     */
    private static int contentWidth =
            FbApplication.getDisplayMetrics().widthPixels - LoginHelper.dpToPx(FbApplication.getInstance(), 100.0F);
    /**
     * Public static padding that each StaticCompareLChartView constructor overwrites with its own
     * padding.
     */
    public static int paddingLeft = LoginHelper.dpToPx(FbApplication.getInstance(), 16.0F);
    public static int paddingRight = LoginHelper.dpToPx(FbApplication.getInstance(), 16.0F);
    public static int paddingTop = LoginHelper.dpToPx(FbApplication.getInstance(), 10.0F);
    public static int paddingBottom = LoginHelper.dpToPx(FbApplication.getInstance(), 10.0F);
    /**
     * Pinch heights stay between one and two contentWidths; with a contentWidth of 780 the
     * container height runs from 780 to 1560.
     */
    private static final int maxHeight = (int)(contentWidth * 2.0F);
    private static final int minHeight = contentWidth;

    private ChartCache renderCache;
    /**
     * Null until createRenderer runs, and loadData refuses to load while it is null.
     */
    private StaticCompareLandscapeRenderer renderer;
    /**
     * setChartType resets this to Loading and loadData sets InProgress. draw paints the cached
     * chart in both states and nothing otherwise.
     */
    private Status status = Status.Loading;
    /**
     * DAILY until setChartType picks another type. It selects which cached chart is drawn, touched
     * and traced.
     */
    private StaticCompareChartView.CompareChartType chartType =
            StaticCompareChartView.CompareChartType.DAILY;
    ChartListener callback;

    /**
     * Not assigned in this class. handleTouch returns it, move events trace the crosshair only
     * while it is true, and draw shows the overlay then.
     */
    boolean dragging = false;
    /**
     * Plot area for crosshair hit tests and clipping. It is filled on the first down while empty
     * and is not recomputed here after that.
     */
    RectF plotBounds = new RectF();
    private Matrix inverseMatrix = new Matrix();
    /**
     * Latest value per stock code at the crosshair. The same map is reused across updates and is
     * not cleared in this class.
     */
    private HashMap<String, Float> valuesByName = new HashMap<String, Float>(5);
    boolean crosshairVisible = false;

    private ContrastTrendChartView baseChartView;

    private Paint highlightPaint = new Paint();


    /**
     * 交互渲染监听。
     */
    RenderListener listener;

    /**
     * The resizable container found on attach. onScale skips resizing while it is null, and both
     * scale callbacks cast it to KlineCarrierLayout.
     */
    private View chartView;
    List<ViewGroup> parentGroups;

    private ChartHighlightLayer overlay;
    /**
     * Bound to the main looper, so the posted long-press and up tasks run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable longPressTask = new ShowChartTask(this);
    private Runnable upTask = new HideChartTask(this);

    /**
     * obtain makes a copy, because the framework recycles the dispatched event after handling it.
     */
    MotionEvent lastEvent;


    /**
     * 手势绘图的渲染。
     *
     * @param context  context
     * @param attrs    属性集
     * @param defStyle style
     * @param callback 渲染回调
     */
    public StaticCompareLRender(Context context, AttributeSet attrs, int defStyle,
                                ChartListener callback) {
        InteractionMode mode = InteractionMode.NONE;
        new ShowOverlayTask(this);
        new HideOverlayTask(this);

        this.callback = callback;
        // This chart config is built only to supply style colors to the chart builder and the
        // highlight overlay.
        baseChartView = new ContrastTrendChartView(context, attrs, defStyle);

        renderCache = new ChartCache();
        CompareChartLayout.initRects();

        overlay = new ChartHighlightLayer(baseChartView.getHighlightLineColor());
        highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        highlightPaint.setColor(Color.parseColor("#7f00ff00"));

        new ScaleGestureDetector(context, this);
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getContentWidth() {
        return contentWidth;
    }

    final void updateCrosshair(MotionEvent e) {
        // Nothing is traced until a chart for the current type is cached.
        if (!renderCache.contains(chartType)) {
            return;
        }

        float y = e.getY();
        float x = e.getX();
        int point = 0;

        CompareChartModel chart = (CompareChartModel) renderCache.get(chartType);
        Matrix matrix = chart.getBackgroundMatrix();
        // Clamps x into the plot so a finger past either edge selects the first or last point.
        if (plotBounds.left > x) {
            x = plotBounds.left;
        } else if (plotBounds.right < x) {
            x = plotBounds.right;
        }

        int secId = 0;
        //遍历层
        List<CompareChartModel.ChartSeries> series = chart.getSeries();
        for (int j = 0; j < series.size(); j++) {
            CompareChartModel.ChartSeries ser = series.get(j);
            float spacing = chart.getSpacing();
            List<float[]> roughPoints = ser.points;
            List<Integer> dates = ser.dates;
            float[] values = ser.values;

            int count = roughPoints.size();
            // With plotBounds.left 16 and spacing 10, an x of 63 gives round(4.7) = 5, and an
            // index past the end is clamped to count - 1. A zero spacing keeps the index from the
            // previous series, or 0 for the first series.
            if (spacing != 0) {
                point = Math.round((x - plotBounds.left) / spacing);
                // 限制索引范围
                if (point >= count) {
                    point = count - 1;
                } else if (point < 0) {
                    point = 0;
                }
            }
            float[] pointsResult = new float[2];
            // The background matrix maps the stored series points into view coordinates. Without a
            // matrix, the points are used as they are.
            if (null != matrix) {
                if (null != roughPoints && roughPoints.get(point) != null) {
                    matrix.mapPoints(pointsResult, roughPoints
                            .get(point));
                }
            } else {
                // 不需要转换
                if (null != roughPoints && roughPoints.get(point) != null) {
                    pointsResult[0] = roughPoints.get(point)[0];
                    pointsResult[1] = roughPoints.get(point)[1];
                }

            }
            float pointY = e.getY();
            float pointX = pointsResult[0];
            overlay.setLineBounds(plotBounds);
            if (chart.getBackgroundMatrix().invert(inverseMatrix)) {
                float[] result = new float[2];
                inverseMatrix.mapPoints(result, new float[]{x, pointY});
            }

            // secId ends up as the date index of the last series at its point, and that is what
            // the listener receives.
            secId = dates.get(point);

            overlay.setLineX(pointX);
            valuesByName.put(ser.stockCode, values[point]);
            // Each series gets a marker at its own y in its own color, while the single vertical
            // line follows the x of the last series handled.
            overlay.setMarkerPosition(j, pointX, pointsResult[1], ser.color);
        }


        if (listener != null) {
            listener.onDataUpdated(chartType, valuesByName, secId);
        }
    }

    /**
     * 让所有父容器拦截或不拦截触摸事件。
     *
     * @param render   渲染器
     * @param disallow 是否禁止父容器拦截
     */
    static void requestParentsDisallowIntercept(StaticCompareLRender render, boolean disallow) {
        // Does nothing until the chart view has registered a parent group on attach.
        if (render.parentGroups != null) {
            for (ViewGroup group : render.parentGroups) {
                group.requestDisallowInterceptTouchEvent(disallow);
            }
        }
    }

    /**
     * 绘制。
     *
     * @param canvas canvas
     */
    public void draw(Canvas canvas) {
        // In Loading or InProgress the cached chart for the current type is drawn if present, then
        // the overlay while dragging. While crosshairVisible is set, the axis rectangle is shaded,
        // clipped to the plot area. Failed draws nothing.
        switch (status) {
            case Loading:
            case InProgress:
                if (null == renderCache || !renderCache.contains(chartType)) {

                    return;
                }
                ChartElement chartElement = renderCache.get(chartType);
                chartElement.draw(canvas);
                if (dragging) {
                    overlay.draw(canvas);
                }
                if (crosshairVisible) {
                    canvas.save();
                    canvas.clipRect(plotBounds);
                    canvas.drawRect(CompareChartLayout.axisRect, highlightPaint);
                    canvas.restore();
                }
                // In InProgress the callback's onPending runs on every draw. The callback
                // StaticCompareLChartView supplies ignores it.
                if (Status.InProgress == status) {
                    callback.onPending();
                }
        }
    }


    /**
     * 交互父层。
     *
     * @param view view
     */
    public final void setChartView(View view) {
        chartView = view;
    }

    public final void addParentGroup(ViewGroup group) {
        // The list is created on the first registration. Each call appends, so the same group can
        // be added more than once.
        if (parentGroups == null) {
            parentGroups = new ArrayList<ViewGroup>();
        }
        parentGroups.add(group);
    }

    /**
     * 设置图的类型。
     *
     * @param chartType 图的类型
     */
    public final void setChartType(StaticCompareChartView.CompareChartType chartType) {
        this.chartType = chartType;
        // Drawing in Loading still uses a chart already cached for the new type, so switching back
        // to a loaded type shows at once.
        status = Status.Loading;
    }

    /**
     * 设置RenderListener的监听。
     *
     * @param renderListener 监听
     */
    public final void setListener(RenderListener renderListener) {
        this.listener = renderListener;
    }


    public final boolean handleTouch(MotionEvent event) {

        // Without a cached chart, the event is left to the view, which then handles click timing
        // itself.
        if (renderCache.get(chartType) == null) {
            return false;
        }

        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //判断当前是否点击图表
                if (plotBounds.isEmpty()) {
                    plotBounds.left = CompareChartLayout.upperRect.left;
                    plotBounds.top = CompareChartLayout.upperRect.top;
                    plotBounds.right = CompareChartLayout.upperRect.right;
                    plotBounds.bottom = CompareChartLayout.lowerRect.bottom
                            - CompareChartLayout.axisRect.height();

                }

                // A down inside the plot but outside the axis strip restarts the long-press timer
                // with the system timeout. An earlier pending long press is dropped first.
                if (plotBounds.contains(event.getX(), event.getY()) && !CompareChartLayout.axisRect.contains(event.getX(), event.getY())) {
                    handler.removeCallbacks(longPressTask);
                    handler.postDelayed(longPressTask, ViewConfiguration
                                    .getLongPressTimeout()
                    );
                    lastEvent = MotionEvent.obtain(event);
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling stops a pending long press and posts the up task, even if
                // no long press was scheduled.
                handler.removeCallbacks(longPressTask);
                handler.post(upTask);
                break;
            case MotionEvent.ACTION_MOVE:
                lastEvent = MotionEvent.obtain(event);
                if (dragging) {
                    updateCrosshair(event);

                }

                break;
        }

        // The view treats true as consumed and then skips its own click timing.
        return dragging ? true : false;
    }

    /**
     * 加载数据。
     *
     * @param data 历史数据点
     * @param type 图形类别
     * @return 是否加载成功
     */
    public synchronized boolean loadData(StaticCompareData data,
                                         StaticCompareChartView.CompareChartType type) {
        // synchronized only orders concurrent loadData calls. draw and handleTouch read the cache
        // without taking this lock.
        if (null == renderer) {
            LogUtils.warn("Render is null");
            return false;
        }
        if (null == data) {
            LogUtils.warn("data is null");
            return false;
        }
        try {
            // Status becomes InProgress even when the build then fails, because the renderer
            // catches its own exceptions.
            status = Status.InProgress;
            // The renderer loads data for the type passed in, and the result is cached under that
            // same type.
            renderer.loadData(data, type, baseChartView);
            // A null result leaves the cache unchanged, and the method still returns true.
            if (null != renderer.getData()) {
                renderCache.put(type, renderer.getData());
                CompareChartLayout.adjustLayout();
                TransformableScene element = (TransformableScene) renderCache.get(type);
                if (element != null) {
                    Matrix matrix = element.getBackgroundMatrix();
                    // The background matrix scales y by the plot height, then shifts it by
                    // upper.top. With upper.top 20, lower.bottom 500 and an axis height of 30, the
                    // scale is 450, so y 0 maps to 20 and y 1 maps to 470.
                    matrix.reset();
                    matrix.postScale(1, CompareChartLayout.lowerRect.bottom
                            - CompareChartLayout.axisRect.height() - CompareChartLayout.upperRect.top);
                    matrix.postTranslate(0, CompareChartLayout.upperRect.top);


                    // The grid shifts add up to upper.top plus the plot height plus the axis
                    // height, which equals lower.bottom. With the numbers above that is 20 + 450 +
                    // 30 = 500.
                    Matrix gridMatrix = element.getGridMatrix();
                    gridMatrix.reset();
                    gridMatrix.postTranslate(0, CompareChartLayout.upperRect.top);
                    gridMatrix.postTranslate(0, CompareChartLayout.lowerRect.bottom
                            - CompareChartLayout.axisRect.height()
                            - CompareChartLayout.upperRect.top
                            + CompareChartLayout.axisRect.height());
                }
            }
            return true;
        } catch (Exception e) {
            LogUtils.error("exception with loading data" + e.toString());
            return false;
        }

    }


    /**
     * 创建一个{@code StaticCompareLandscapeRenderer}渲染对象。
     */
    public final void createRenderer() {
        // A fresh renderer has no built chart, but charts already cached by type are kept.
        this.renderer = new StaticCompareLandscapeRenderer();
    }

    /**
     * 获取渲染的缓存。
     *
     * @return 渲染缓存
     */
    public final ChartCache getRenderCache() {
        return renderCache;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float r = scaleGestureDetector.getScaleFactor();
        if (null != chartView) {
            android.view.ViewGroup.LayoutParams params = chartView.getLayoutParams();
            // A height of 900 with factor 1.2 gives 1080, inside 780 to 1560 for a contentWidth of
            // 780. Factor 2 would give 1800 and is capped at 1560.
            int multi = (int)(chartView.getHeight() * r);
            if (multi > maxHeight) {
                multi = maxHeight;
            } else if (multi < minHeight) {
                multi = minHeight;
            }
            params.height = multi;
            ((KlineCarrierLayout)chartView).setScaling(true);
            chartView.requestLayout();
        }
        // Returning true tells the detector the factor was used, so the next factor is measured
        // from this step.
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        InteractionMode mode = InteractionMode.SCALE;
        // The layout rects are measured when a pinch starts and cleared when it ends, so scaling
        // works on rects measured at the start.
        CompareChartLayout.measureRects();
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        InteractionMode mode = InteractionMode.NONE;
        CompareChartLayout.clearRects();
        ((KlineCarrierLayout)chartView).setScaling(false);

    }

    /**
     * 缓存。
     *
     */
    final class ChartCache {
        /**
         * One built chart per type. put ignores a null type, so contains(null) stays false.
         */
        private HashMap<StaticCompareChartView.CompareChartType, ChartElement> chartsByType;

        /**
         * 渲染缓存。
         */
        protected ChartCache() {
            chartsByType = new HashMap<StaticCompareChartView.CompareChartType, ChartElement>();
        }

        /**
         * 清除渲染缓存。
         */
        public final void clear() {
            chartsByType.clear();
        }

        /**
         * 放入缓存数据。
         *
         * @param type 类型
         * @param data 所有图
         */
        public final void put(StaticCompareChartView.CompareChartType type, ChartElement data) {
            if (type != null) {
                chartsByType.put(type, data);
            }
        }

        /**
         * 是否包含。
         *
         * @param type 类型
         * @return true：包含；false：不包含
         */
        public final boolean contains(StaticCompareChartView.CompareChartType type) {
            return chartsByType.containsKey(type);
        }

        /**
         * 获取指定图类型的 图。
         *
         * @param type 图类型
         * @return 图
         */
        public final ChartElement get(StaticCompareChartView.CompareChartType type) {
            // Returns null for a type with no entry, which handleTouch treats as having nothing to
            // interact with.
            return contains(type) ? chartsByType.get(type) : null;
        }
    }


}
