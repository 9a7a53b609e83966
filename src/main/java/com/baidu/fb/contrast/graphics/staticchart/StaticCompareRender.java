/*
 * Draws the comparison chart and handles its touch behaviour for StaticCompareChartView. loadData
 * builds a chart through the current CompareLoader and caches it per chart type in DataCache,
 * resetting the background and grid matrices from ChartLayout. draw then paints the cached chart
 * for the current type, with a cursor overlay during long presses. handleTouch sets up the
 * selection rectangle, schedules the long-press runnable and moves the cursor, and moveCursor
 * reports the values under it to the RenderListener. The scale callbacks resize the flipper view
 * between one and two chart heights.
 */
package com.baidu.fb.contrast.graphics.staticchart;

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
import com.baidu.fb.chart.shape.SegmentedText;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.TransformableScene;
import com.baidu.fb.contrast.graphics.ContrastTrendChartView;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareChartView.CompareChartType;
import com.baidu.fb.portfolio.graphics.staticchart.ChartListener;
import com.baidu.fb.portfolio.graphics.staticchart.loader.RefreshFailedPainter;
import com.baidu.fb.portfolio.stockdetails.KlineCarrierLayout;
import com.baidu.fb.push.net.request.PushRequests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 坐标系内逻辑渲染处理
 */
public final class StaticCompareRender implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * The screen width and chart height are read once, when the class loads, and shared by all
     * instances.
     */
    private static int screenWidth = FbApplication.getDisplayMetrics().widthPixels;
    private static int chartHeight = LoginHelper.dpToPx(FbApplication.getInstance(), 250);
    /**
     * Public and static, so every StaticCompareChartView constructor overwrites them.
     */
    public static int paddingLeft = LoginHelper.dpToPx(FbApplication.getInstance(), 16);
    public static int paddingRight = LoginHelper.dpToPx(FbApplication.getInstance(), 16);
    public static int paddingTop = LoginHelper.dpToPx(FbApplication.getInstance(), 10);
    public static int paddingBottom = LoginHelper.dpToPx(FbApplication.getInstance(), 10);
    /**
     * Scaling limits: the flipper view may grow from one chart height up to twice that.
     */
    private static final int maxScaledHeight = (int) (chartHeight * 2f);
    private static final int minScaledHeight = chartHeight;
    /**
     * loadData sets it to InProgress and updateChartType to Loading. draw shows the cached chart
     * in both states.
     */
    private Status status = Status.Loading;
    /**
     * Package-private link back to the owning view's ChartCallback.
     */
    ChartListener callback;
    /**
     * Null until resetLoader runs, and loadData refuses to build without it.
     */
    private CompareLoader loader;
    private ChartHighlightLayer cursor;
    private ContrastTrendChartView chartBase;
    /**
     * Chooses which cached chart is drawn, touched and filled by loadData. It starts at DAILY, and
     * updateChartType changes it.
     */
    private CompareChartType chartType = CompareChartType.DAILY;
    private DataCache dataCache;

    /**
     * 滚动容器
     */
    List<ViewGroup> scrollParents;
    /**
     * 长按展现标记
     */
    boolean longPressed = false;
    /**
     * 手势操作矩形域限定
     */
    RectF selectionRect = new RectF();
    private Matrix inverseMatrix = new Matrix();
    /**
     * Reused across cursor moves and passed to the listener as the same instance. Entries for
     * stock codes not overwritten stay from earlier moves.
     */
    private HashMap<String, Float> pointValues = new HashMap<String, Float>(5);
    boolean highlighting = false;
    private Paint paint = new Paint();
    /**
     * Both runnables are posted on the main-looper handler by handleTouch, the first after the
     * long-press timeout and the second on release.
     */
    private final Runnable longPressRunnable;
    private final Runnable releaseRunnable;
    private Handler handler = new Handler(Looper.getMainLooper());
    private RefreshFailedPainter failedRenderer;
    /**
     * 缩放时宿主View
     */
    private View view;
    /**
     * Rebuilt on every cursor move. Only the last series' instance is kept and drawn.
     */
    private SegmentedText timeRenderer;
    /**
     * 渲染监听
     */
    RenderListener renderListener;
    /**
     * A copy of the latest down or move event, obtained so it stays valid after the framework
     * recycles the original.
     */
    MotionEvent lastEvent;

    public StaticCompareRender(Context context, AttributeSet attrs, int defStyleAttr, ChartListener callback) {
        InteractionMode mode = InteractionMode.NONE;
        longPressRunnable = new RenderStartRunnable(this);
        releaseRunnable = new RenderStopRunnable(this);
        new HighlightOnRunnable(this);
        new HighlightOffRunnable(this);

        this.callback = callback;
        chartBase = new ContrastTrendChartView(context, attrs, defStyleAttr);
        dataCache = new DataCache();
        // The chart layout areas are static in ChartLayout, so this initialisation affects every
        // render.
        ChartLayout.initLayout();
        // The cursor line color comes from the view's own ContrastTrendChartView instance.
        cursor = new ChartHighlightLayer(chartBase.getHighlightLineColor());

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.parseColor("#7f00ff00"));
        new ScaleGestureDetector(context, this);
    }

    /**
     * 获取图表渲染宽度
     */
    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * 获取图表素材渲染高度
     */
    public static int getChartHeight() {
        return chartHeight;
    }

    /**
     * 移动光标
     *
     * @param event
     */
    final void moveCursor(MotionEvent event) {
        // Without a cached chart for the current type there is nothing to pick from.
        if (!dataCache.hasData(chartType)) {
            return;
        }

        float x = event.getX();
        float y = event.getY();

        CompareChartModel chartModel = (CompareChartModel) dataCache.getData(chartType);

        Matrix transform = chartModel.getBackgroundMatrix();

        // Clamps x into the horizontal bounds of the selection rectangle, so dragging past the
        // edges holds the cursor on the first or last point.
        if (selectionRect.left > x) {
            x = selectionRect.left;
        } else if (selectionRect.right < x) {
            x = selectionRect.right;
        }

        List<CompareChartModel.ChartSeries> seriesList = chartModel.getSeries();
        for (int i = 0; i < seriesList.size(); i++) {
            CompareChartModel.ChartSeries series = seriesList.get(i);
            float unitX = chartModel.getSpacing();

            List<float[]> data = series.points;
            List<Integer> timestamps = series.dates;
            float[] origin = series.values;
            int size = data.size();
            int ptr = 0;
            // The point index is the offset from the left edge divided by the spacing, limited to
            // the list bounds. With spacing 4 and an offset of 10 the index is 2. With zero
            // spacing it stays 0.
            if (unitX != 0) {
                ptr = (int) ((x - selectionRect.left) / unitX);

                if (ptr >= size) {
                    ptr = size - 1;
                } else if (ptr < 0) {
                    ptr = 0;
                }
            }

            float[] point = new float[]{0, 0};
            // Points are mapped through the background matrix when one exists, otherwise used as
            // they are.
            if (transform != null) {
                if (data != null && data.get(ptr) != null) {
                    transform.mapPoints(point, data.get(ptr));
                }
            } else {
                if (data != null && data.get(ptr) != null) {
                    point[0] = data.get(ptr)[0];
                    point[1] = data.get(ptr)[1];
                }
            }

            float pointX = point[0];
            float pointY = point[1];
            float positionY = event.getY();
            float correctedX = pointX;

            cursor.setLineBounds(selectionRect);
            // Get the corresponding value
            if (chartModel.getBackgroundMatrix().invert(inverseMatrix)) {
                float[] srcPost = new float[]{x, positionY};
                float[] dstPost = new float[]{0, 0};
                inverseMatrix.mapPoints(dstPost, srcPost);
            }

            // Each series needs a date and a value at ptr, so dates, values and points must be the
            // same length.
            Integer time = timestamps.get(ptr);

            cursor.setLineX(correctedX);

            // Format timestamps
            long millis = time.longValue();
            timeRenderer = new SegmentedText();
            // DAILY formats the time as hour and minute, and other types as month and day. Both
            // turn the stored value into milliseconds by multiplying it by 1000.
            if (chartType == CompareChartType.DAILY) {
                timeRenderer.setSegment(LoginHelper.formatHourMinute(millis * 1000), chartBase.secondColor, 0);
            } else {
                long mTime = Long.parseLong(time + "000");
                timeRenderer.setSegment(com.baidu.fb.portfolio.stockdetails.StockFormatter.formatMonthDay(mTime), chartBase.secondColor, 0);
            }

            int padding = LoginHelper.dpToPx(FbApplication.getInstance(), 15);
            timeRenderer.setBounds(new RectF(padding, padding * 3 / 8,
                    FbApplication.getDisplayMetrics().widthPixels / 3, FbApplication.getDisplayMetrics().widthPixels / 3));
            timeRenderer.updateBounds();

            // Values are keyed by stock code, so two series with the same code share one entry.
            pointValues.put(series.stockCode, origin[ptr]);
            cursor.setMarkerPosition(i, correctedX, pointY, series.color);
        }

        // Fires once per move, after all series have been updated.
        if (renderListener != null) {
            renderListener.onValuesUpdated(pointValues);
        }
    }

    /**
     * 通知所有滚动容器是否拦截触摸事件
     */
    static void requestDisallowInterceptTouchEvent(StaticCompareRender render, boolean disallow) {
        // Does nothing until onAttachedToWindow has registered a scrolling ancestor.
        if (render.scrollParents != null) {
            for (ViewGroup parent : render.scrollParents) {
                parent.requestDisallowInterceptTouchEvent(disallow);
            }
        }
    }

    public final void setAnimationPhase(float phase) {
        // Works on the loader's last built chart, not on the cache.
        if (loader != null && loader.getData() != null) {
            CompareChartModel chartModel = (CompareChartModel) loader.getData();
            // Assumes the loader's element is a CompareChartModel.
            List<ChartElement> elements = chartModel.getSeriesLayer().getChildren();
            if (elements == null || elements.size() <= 0) {
                return;
            }

            for (ChartElement element : elements) {
                if (element instanceof SeriesLayer) {
                    SeriesLayer seriesLayer = ((SeriesLayer) element);
                    List<PushRequests> renderers = seriesLayer.getItems();
                    if (renderers != null) {
                        for (PushRequests renderer : renderers) {
                            // Sets each line item's scale to the phase (0 to 1 while animating)
                            // and measures its path again, so the line grows with the animation.
                            renderer.scale = phase;
                            renderer.measurePath();
                        }
                    }
                }
            }
        }
    }

    public final void draw(Canvas canvas) {
        // Loading and InProgress draw the same way. If nothing is cached for the current type,
        // nothing is drawn.
        switch (status) {
            case Loading:
            case InProgress:
                if (dataCache != null && dataCache.hasData(chartType)) {
                    ChartElement chart = dataCache.getData(chartType);
                    chart.draw(canvas);
                    // The time label and cursor are drawn only during a long press.
                    if (longPressed) {
                        if (timeRenderer != null) {
                            timeRenderer.draw(canvas);
                        }

                        cursor.draw(canvas);
                    }

                    // The highlight fills bodyArea, clipped to the selection rectangle, so only
                    // the overlap is painted.
                    if (highlighting) {
                        canvas.save();
                        canvas.clipRect(selectionRect);
                        canvas.drawRect(ChartLayout.bodyArea, paint);
                        canvas.restore();
                    }

                    // Each frame drawn while a load is marked in progress calls the callback's
                    // onPending.
                    if (Status.InProgress == status) {
                        callback.onPending();
                    }
                }

                break;
            case Failed:
                // The failure painter is created on first use with the shared screen width and
                // chart height.
                if (failedRenderer == null) {
                    failedRenderer = new RefreshFailedPainter(screenWidth, chartHeight, chartBase);
                }

                failedRenderer.draw(canvas);
                break;
            default:
                break;
        }
    }

    public final void setView(View view) {
        this.view = view;
    }

    public final void addScrollParent(ViewGroup parent) {
        if (scrollParents == null) {
            scrollParents = new ArrayList<ViewGroup>();
        }

        scrollParents.add(parent);
    }

    /**
     * Switching type resets the status to Loading, while cached charts for other types are kept.
     */
    public final void updateChartType(CompareChartType chartType) {
        this.chartType = chartType;
        this.status = Status.Loading;
    }

    public final void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    /**
     * 用于事件分配
     *
     * @param event
     * @return 是否处于长按状态
     */
    public final boolean handleTouch(MotionEvent event) {
        // Without a cached chart the event is not consumed, so the view falls back to tap
        // detection.
        if (dataCache.getData(chartType) == null) {
            return false;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The selection rectangle is set up on the first touch from the header area, with
                // its bottom at plot bottom minus body height.
                if (selectionRect.isEmpty()) {
                    selectionRect.left = ChartLayout.headerArea.left;
                    selectionRect.top = ChartLayout.headerArea.top;
                    selectionRect.right = ChartLayout.headerArea.right;
                    selectionRect.bottom = ChartLayout.plotArea.bottom - ChartLayout.bodyArea.height();
                }

                // A long press is scheduled only for touches inside the selection rectangle and
                // outside bodyArea. Any earlier pending one is cancelled first.
                if (selectionRect.contains(event.getX(), event.getY())) {
                    if (!ChartLayout.bodyArea.contains(event.getX(), event.getY())) {
                        handler.removeCallbacks(longPressRunnable);
                        handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                        lastEvent = MotionEvent.obtain(event);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing cancels a long press that has not fired yet and posts the release
                // runnable.
                handler.removeCallbacks(longPressRunnable);
                handler.post(releaseRunnable);

                break;
            case MotionEvent.ACTION_MOVE:
                // Each move keeps a copy of its event. The cursor moves only once a long press is
                // active.
                lastEvent = MotionEvent.obtain(event);
                if (longPressed) {
                    moveCursor(event);
                }

                break;
            default:
                break;
        }

        // The caller reads true as the render having consumed the event.
        return longPressed;
    }

    /**
     * 加载图表数据
     *
     * @param dataSet
     */
    @SuppressWarnings("unchecked")
    public final synchronized boolean loadData(StaticCompareData dataSet, CompareChartType chartType) {
        // Returns false before resetLoader has installed a loader, and for null data.
        if (loader == null) {
            LogUtils.warn("Render is null");
            return false;
        } else if (dataSet == null) {
            LogUtils.warn("data is null");
            return false;
        }

        try {
            // The status stays InProgress after success or failure, so draw keeps calling
            // onPending.
            status = Status.InProgress;
            // This uses the chart type passed in, which also selects the cache key below.
            loader.loadData(dataSet, chartType, chartBase);
            // A null result caches nothing, yet the method still returns true.
            if (loader.getData() != null) {
                dataCache.putData(chartType, loader.getData());

                // Update layout
                ChartLayout.adjustLayout();

                // The cached element has to be a TransformableScene for the matrices to be reset.
                TransformableScene chartModel = (TransformableScene) dataCache.getData(chartType);
                if (chartModel != null) {
                    // Update internal matrixes
                    Matrix posVolumeMatrix = chartModel.getBackgroundMatrix();
                    // Unit y maps to the plot band. For example, header top 20, plot bottom 300
                    // and body height 80 give a scale of 200 and a translation of 20, so 0..1 maps
                    // to 20..220.
                    posVolumeMatrix.reset();
                    posVolumeMatrix.postScale(1, ChartLayout.plotArea.bottom - ChartLayout.bodyArea.height() - ChartLayout.headerArea.top);
                    posVolumeMatrix.postTranslate(0, ChartLayout.headerArea.top);

                    // The two translations add up to plotArea.bottom. With the same example, 20 +
                    // (300 - 80 - 20 + 80) = 300.
                    Matrix gridPosMatrix = chartModel.getGridMatrix();
                    gridPosMatrix.reset();
                    gridPosMatrix.postTranslate(0, ChartLayout.headerArea.top);
                    gridPosMatrix.postTranslate(0, ChartLayout.plotArea.bottom - ChartLayout.bodyArea.height() - ChartLayout.headerArea.top
                            + ChartLayout.bodyArea.height());
                }

            }
        } catch (Exception e) {
            // Any exception, including a failed cast, is logged and reported as false.
            LogUtils.error("exception with loading data" + e.toString());
            return false;
        }

        return true;
    }

    public final void resetLoader() {
        // Each call replaces the loader with a new one, dropping the result of the last build.
        this.loader = new DefaultCompareLoader();
    }

    public final DataCache getDataCache() {
        return dataCache;
    }

    enum InteractionMode {
        NONE,
        SCALE
    }

    enum Status {
        Loading,
        Failed,
        InProgress
    }

    // 缩放派发事件
    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // The new height is the view height times the gesture factor, limited to one or two chart
        // heights. For example, with a chart height of 500 and a view height of 600, a factor of
        // 1.5 gives 900, and a factor of 2 is capped at 1000.
        float scale = detector.getScaleFactor();
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int newHeight = (int) (view.getHeight() * scale);
            // The view must be a KlineCarrierLayout, because it is cast to one to enable scaling
            // mode.
            if (newHeight > maxScaledHeight) {
                newHeight = maxScaledHeight;
            } else if (newHeight < minScaledHeight) {
                newHeight = minScaledHeight;
            }
            params.height = newHeight;
            ((KlineCarrierLayout) view).setScaling(true);
            view.requestLayout();
        }

        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        InteractionMode mode = InteractionMode.SCALE;
        // Layout areas are measured when scaling starts and cleared when it ends.
        ChartLayout.measureLayout();
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        InteractionMode mode = InteractionMode.NONE;
        // Requires the view set through setView, since it is cast without a null check.
        ChartLayout.clearLayout();
        ((KlineCarrierLayout) view).setScaling(false);
    }

    final class DataCache {
        /**
         * One chart element per chart type. A later put for the same type replaces the earlier
         * one.
         */
        private HashMap<CompareChartType, ChartElement> cache = new HashMap<CompareChartType, ChartElement>();

        public final void clear() {
            cache.clear();
        }

        public final void putData(CompareChartType chartType, ChartElement data) {
            // A null type is ignored, so lookups with a null type always miss.
            if (chartType != null) {
                cache.put(chartType, data);
            }
        }

        /**
         * A null element can still be stored under a type, so hasData may be true while getData
         * returns null.
         */
        public final boolean hasData(CompareChartType chartType) {
            return cache.containsKey(chartType);
        }

        public final ChartElement getData(CompareChartType chartType) {
            return hasData(chartType) ? cache.get(chartType) : null;
        }
    }

}
