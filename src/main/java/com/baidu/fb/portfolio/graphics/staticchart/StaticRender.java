/*
 * Draws a stock or fund trend chart onto a host view's canvas and turns touches on it into value
 * readouts and mode switches. setChartType picks the kind of chart, createDataLoader picks a
 * loader for that kind, and loadData runs the loader and stores the built scene in a per-type
 * cache. updateMatrices then maps normalized 0..1 coordinates into the panel rectangles of the
 * shared layout. draw paints the cached scene, or an error painter, according to a status field.
 * onTouchEvent schedules a long-press crosshair whose value comes from showValueAt: it snaps x to
 * a data point and inverts the panel matrix. Short taps cycle the K-line indicator or the
 * minute-chart mode, and the scale callbacks resize the host view's height.
 */
package com.baidu.fb.portfolio.graphics.staticchart;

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
import com.baidu.fb.chart.shape.ShapeGroup;
import com.baidu.fb.chart.shape.TooltipShape;
import com.baidu.fb.chart.shape.TransformableScene;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.KIndexType;
import com.baidu.fb.common.KlineFollowType;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.common.config.ServerUrls;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.loader.ChartLoader;
import com.baidu.fb.portfolio.graphics.staticchart.loader.IndexChartLoader;
import com.baidu.fb.portfolio.graphics.staticchart.loader.MarketChartLoader;
import com.baidu.fb.portfolio.graphics.staticchart.loader.MultiChartLoader;
import com.baidu.fb.portfolio.graphics.staticchart.loader.RefreshFailedPainter;
import com.baidu.fb.portfolio.graphics.staticchart.loader.SingleChartLoader;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.StaticChartConfig;
import com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup;
import com.baidu.fb.portfolio.graphics.staticchart.layer.KlineLayer;
import com.baidu.fb.portfolio.graphics.staticchart.layer.LayerGroup;
import com.baidu.fb.portfolio.graphics.staticchart.layout.ChartRectLayout;
import com.baidu.fb.portfolio.graphics.staticchart.layout.ChartTypeFlags;
import com.baidu.fb.portfolio.graphics.view.TrendChartView;
import com.baidu.fb.portfolio.stockdetails.KlineCarrierLayout;
import com.baidu.fb.webview.page.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 静态绘图类
 */
public final class StaticRender implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Kept for the scale detector, for opening the sentiment web page and for logging tap events.
     */
    Context context;


    /**
     * Static, so every instance shares it; setSize overwrites it and it starts at the display
     * width.
     */
    public static int screenWidth = FbApplication.getDisplayMetrics().widthPixels;


    /**
     * Starts at 250dp and is overwritten by setSize; maxHeight and minHeight are computed from
     * this starting value once, when the class loads.
     */
    public static int chartHeight = LoginHelper.dpToPx(FbApplication.getInstance(), 250.0f);


    /**
     * The left and right paddings widen the legend and value hit areas in showValueAt, so a touch
     * in the side margin still reads a value.
     */
    public static int horizontalPaddingLeft = LoginHelper.dpToPx(FbApplication.getInstance(), 16.0f);


    public static int horizontalPaddingRight = LoginHelper.dpToPx(FbApplication.getInstance(), 16.0f);


    public static int verticalPaddingTop = LoginHelper.dpToPx(FbApplication.getInstance(), 10.0f);


    public static int verticalPaddingBottom = LoginHelper.dpToPx(FbApplication.getInstance(), 10.0f);

    /**
     * Built from the view attributes; it supplies colours and text size to the crosshair, the
     * loaders and the error painter.
     */
    private StaticChartConfig chartModel;

    private ChartDataCache dataCache;

    /**
     * Defaults to MINUTES; it drives every isXxxChart test, the cache key used for drawing and
     * touch, and the loader choice.
     */
    private TrendChartView.ChartType chartType = TrendChartView.ChartType.MINUTES;

    /**
     * Set to Loading by setChartType, to InProgress by loadData and to Failed by setFailed; draw
     * switches on it.
     */
    private Status status = Status.Loading;

    /**
     * Drawn above the chart only while the crosshair shows; showValueAt sets it to null for
     * minute, worth and seven-annual charts, so only K-line types keep an overlay given through
     * setOverlay.
     */
    private ShapeGroup overlay;
    /**
     * Created lazily on the first Failed draw with the size at that moment; later size changes do
     * not rebuild it.
     */
    private RefreshFailedPainter errorRender;

    /**
     * Null until createDataLoader runs; while null, loadData returns false without storing any
     * chart.
     */
    private ChartLoader dataLoader;

    ChartListener callback;
    /**
     * The request and data source from the last loadData call, kept even if loading fails;
     * interpolateValue reads the ranges and the formatters read the source.
     */
    private ChartDataSet<?> requestData;
    private ChartParams chartDataSource;
    ChartHoldListener listener;
    /**
     * Time of the last ACTION_DOWN on a K-line chart; a tap counts only if UP comes within 500ms
     * of it.
     */
    private long lastDownTime = 0;
    private View view;
    /**
     * Ancestors told to stop intercepting touches while the crosshair is shown, so a scrolling
     * container does not take the drag.
     */
    List<ViewGroup> parentGroups;
    private InteractionMode interactionMode = InteractionMode.NONE;

    private TooltipShape crosshair;
    private Paint highlightPaint = new Paint();
    /**
     * Area in view pixels where a long press may start and to which x is clamped; while empty it
     * is recomputed at the next ACTION_DOWN.
     */
    RectF clipRect = new RectF();
    /**
     * Reused for each inversion to avoid allocating a Matrix per touch.
     */
    private Matrix inverseMatrix = new Matrix();
    boolean longPressActive = false;
    boolean showDebugRect = false;
    /**
     * Copy of the latest down or move event, so the delayed long-press runnable has a position to
     * show.
     */
    MotionEvent lastEvent;
    private Handler handler = new Handler(Looper.getMainLooper());
    private RectF legendRect = new RectF();
    private RectF valueRect = new RectF();

    //长按后显示十字星
    private Runnable longPressRunnable = new Runnable() {
        // Runs after the system long-press timeout unless UP or CANCEL removed it first.
        @Override
        public void run() {
            longPressActive = true;
            requestParentsDisallowIntercept(true);
            if (lastEvent != null) {
                showValueAt(lastEvent);
            }
        }
    };

    //抬起后隐藏十字星
    private Runnable releaseRunnable = new Runnable() {
        // Queued on UP or CANCEL; it also releases the parents' intercept lock taken by the
        // long-press runnable.
        @Override
        public void run() {
            // Emptied as CursorHideRunnable does, so the next press sets the area of the chart type shown then.
            clipRect.setEmpty();
            longPressActive = false;
            // The header turns back to the period tabs, as CursorHideRunnable does.
            if (listener != null) {
                listener.showDefault();
            }
            requestParentsDisallowIntercept(false);
        }
    };

    /**
     * Pinch resizing is bounded between one and two times the starting chart height; for example
     * 750px gives a range of 750 to 1500px.
     */
    private static final int maxHeight = (int) (chartHeight * 2.0f);
    private static final int minHeight = (int) (chartHeight * 1.0f);

    /**
     * 绘图状态
     */
    enum Status {
        /**
         * 加载中
         */
        Loading,
        /**
         * 加载失败
         */
        Failed,
        /**
         * 绘图中
         */
        InProgress,
    }

    /**
     * 交互模式
     */
    enum InteractionMode {
        /**
         * SCALE is set between onScaleBegin and onScaleEnd.
         */
        NONE, SCALE
    }

    /**
     * 绘图数据缓存类,按图表类型缓存已加载的数据
     */
    final class ChartDataCache {
        //chartType => data
        private HashMap<TrendChartView.ChartType, ChartElement> renders = new HashMap<TrendChartView.ChartType, ChartElement>();

        //chartType => datasource
        private HashMap<TrendChartView.ChartType, ChartParams> typeToRender = new HashMap<TrendChartView.ChartType, ChartParams>();

        /**
         * Only the element map is emptied; typeToRender keeps its entries, but containsType and
         * getData read only renders, so they then report no data.
         */
        public void clear() {
            renders.clear();
        }

        /**
         * 放入了数据
         * @param chartType 数据标识
         * @param linearChartData 数据值
         * @param dataSource 数据源
         */
        public void put(TrendChartView.ChartType chartType, ChartElement linearChartData,
                        ChartParams dataSource) {
            // A null chartType skips the element but not the data source, which HashMap then
            // stores under a null key.
            if (chartType != null) {
                renders.put(chartType, linearChartData);
            }
            if (dataSource != null) {
                typeToRender.put(chartType, dataSource);
            }
        }

        /**
         * 是否包含了某个数据
         */
        public boolean containsType(TrendChartView.ChartType chartType) {
            return renders.containsKey(chartType);
        }

        /**
         * @param chartType 取得某个数据
         */
        public ChartElement getData(TrendChartView.ChartType chartType) {
            // Returns null for a type never put, so callers such as onTouchEvent use null as
            // "nothing loaded".
            return containsType(chartType) ? renders.get(chartType) : null;
        }
    }

    /**
     * callback must be non-null for draw while InProgress and for indicator taps, since both call
     * it without a check.
     */
    public StaticRender(Context context, AttributeSet attrs, int defStyle, ChartListener callback) {
        this.context = context;
        this.callback = callback;
        this.chartModel = new StaticChartConfig(context, attrs, defStyle);
        this.dataCache = new ChartDataCache();
        // Sets up the shared panel rectangles before any matrix is built from them.
        ChartRectLayout.initLayout();
        LoginHelper.dpToPx(context, 1.0f);
        // The crosshair takes its colour and text size from the chart config.
        crosshair = new TooltipShape(chartModel.getEventColor(), chartModel.getTextSize());
        highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        highlightPaint.setColor(Color.parseColor("#7f00ff00"));
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, this);
    }


    /**
     * 根据归一化的纵坐标计算对应的数值
     * @param y 归一化的纵坐标
     * @param fromIndexLayer 是否取上方图表的数值范围
     */
    private double interpolateValue(float y, boolean fromIndexLayer) {
        // Maps a normalized y (0 at the top of a panel, 1 at its bottom) back to a data value by
        // linear interpolation; it returns 0 when no request is loaded or the type is neither
        // K-line nor worth/seven-annual.
        double ret = 0;
        if (requestData != null && isKlineChart()) {
            // These starting values are always overwritten by one of the branches below.
            double max = 0, min = 1;
            if (fromIndexLayer) {
                max = requestData.getMax();
                min = requestData.getMin();
            } else {
                // The lower panel's range depends on the global indicator: MACD and BOLL use the
                // data's min and max value, MOOD is fixed to -1..1, and any other indicator runs
                // from 0 to the max value.
                if (CommonEnv.getKIndexType().code == KIndexType.MACD.code
                        || CommonEnv.getKIndexType().code == KIndexType.BOLL.code) {
                    max = requestData.getMaxValue();
                    min = requestData.getMinValue();
                } else if (CommonEnv.getKIndexType().code == KIndexType.MOOD.code) {
                    max = 1;
                    min = -1;
                } else {
                    max = requestData.getMaxValue();
                    min = 0;
                }
            }
            // Example: max 20, min 10 and y 0.25 give 10 + 10 * 0.75 = 17.5; with MOOD, y 0.5
            // gives 0.
            ret = min + (max - min) * (1.0f - y);
        } else if (requestData != null && (isWorthChart() || isSevenAnnualChart())) {
            double max = requestData.getMax();
            double min = requestData.getMin();
            // Same formula over the whole data range; for these charts the caller multiplies the
            // result by 100 or formats it as a ratio.
            ret = (max - min) * (1.0f - y) + min;
        }
        return ret;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getChartHeight() {
        return chartHeight;
    }

    /**
     * 显示当前的点的值
     * @param event 触摸事件
     */
    final void showValueAt(MotionEvent event) {
        // Finds the data point under the finger and updates the crosshair and listener; nothing
        // happens until the current type has a cached scene.
        if (dataCache.containsType(chartType)) {
            float x = event.getX(), y = event.getY();
            float strokeWidth = 0;
            float ptX;
            float ptY = 0;
            Matrix matrix = null;
            List<float[]> points = null;
            int index;
            boolean safeY = false;
            int layerCount = 0;
            // Every cached element reaching here must be a TransformableScene, and for each type
            // branch also the concrete layer class cast below, or a ClassCastException is thrown.
            TransformableScene shape = (TransformableScene) dataCache.getData(chartType);
            matrix = shape.getBackgroundMatrix();

            // Each branch reads the pixel width per data point, the list of normalized points and
            // the point count from the layer type used for that chart kind.
            if (isMinutesChart()) {
                KlineLayer sKLineLayer = (KlineLayer) dataCache.getData(chartType);
                strokeWidth = sKLineLayer.getScale();
                points = sKLineLayer.getPoints();
                layerCount = sKLineLayer.getLayerIndex();
                overlay =null;
            } else if (isKMonthChart()) {
                ChartGroup chartGroup = (ChartGroup) dataCache.getData(chartType);
                strokeWidth = chartGroup.getLineWidth();
                points = chartGroup.getPoints();
                layerCount = chartGroup.getLayerIndex();


            } else if (isKlineChart()) {
                ChartGroup chartGroup = (ChartGroup) dataCache.getData(chartType);
                strokeWidth = chartGroup.getLineWidth();
                points = chartGroup.getPoints();
                layerCount = chartGroup.getLayerIndex();

            } else if (isWorthChart()) {
                LayerGroup layerGroup = (LayerGroup) dataCache.getData(chartType);
                strokeWidth = layerGroup.getLineWidth();
                points = layerGroup.getPoints();
                layerCount = layerGroup.getLayerIndex();
                overlay =null;
            } else if (isSevenAnnualChart()) {
                LayerGroup layerGroup = (LayerGroup) dataCache.getData(chartType);
                strokeWidth = layerGroup.getLineWidth();
                points = layerGroup.getPoints();
                layerCount = layerGroup.getLayerIndex();
                overlay =null;

            }

            // With no points the crosshair and listener are left unchanged.
            if (layerCount > 0) {
                //使用当前的线宽计算点的位置，横坐标限制在可用区域内
                float clampedX = x;
                // The finger's x is clamped into clipRect so a drag past either edge sticks to the
                // first or last point.
                if (clipRect.left > x) {
                    clampedX = clipRect.left;
                } else if (clipRect.right < x) {
                    clampedX = clipRect.right;
                }

                if (strokeWidth != 0) {
                    // Index is the number of whole point widths from the left edge; for example
                    // left 40, x 240 and width 5 give 40, which becomes 29 if there are only 30
                    // points.
                    index = (int) ((clampedX - clipRect.left) / strokeWidth); //目前index在chartGroup中的时从0开始
                    if (index >= layerCount) {
                        index = layerCount - 1;
                    } else if (index < 0) {
                        index = 0;
                    }
                } else {
                    index = 0;
                }
                float[] selectPt = new float[2];
                // The stored point is normalized, so it is mapped through the background matrix
                // into view pixels; a null point leaves the crosshair at (0,0).
                if (matrix != null) {
                    if (points != null && points.get(index) != null) {
                        matrix.mapPoints(selectPt, points.get(index));
                    }
                } else {
                    if (points != null && points.get(index) != null) {
                        selectPt[0] = points.get(index)[0];
                        selectPt[1] = points.get(index)[1];
                    }
                }

                ptX = selectPt[0];
                y = event.getY();
                // Only a K-line chart not in follow mode, and not a month/year type, keeps the
                // finger's own y (clamped to clipRect); every other chart snaps y to the data
                // point and sets safeY.
                if (!isMinutesChart() && !(isKlineChart() && CommonEnv.getKlineFollowType() == KlineFollowType.FOLLOW) && !isSevenAnnualChart()
                        && !isWorthChart() && !isKMonthChart()) {
                    if (y < clipRect.top) {
                        ptY = clipRect.top;
                    } else if (y > clipRect.bottom) {
                        ptY = clipRect.bottom;
                    } else {
                        ptY = event.getY();
                    }
                } else {
                    //纵坐标取数据点的位置
                    ptY = selectPt[1];
                    safeY = true;
                }
                // True while the index is in the left half, for example index 10 of 30 since 20 <
                // 30; the same flag goes to the listener.
                boolean alignRight = (index * 2) < layerCount;

                crosshair.setTextBounds(clipRect);
                String tipValue = null;
                if (!safeY) {
                    if (isKlineChart()) {
                        // Legend and value areas are the upper and lower panels widened by the
                        // side paddings, so the tooltip value depends on which panel the finger is
                        // over.
                        legendRect.set(ChartRectLayout.upperRect);
                        valueRect.set(ChartRectLayout.lowerRect);
                        legendRect.right += horizontalPaddingRight;
                        legendRect.left -= horizontalPaddingLeft;
                        valueRect.right += horizontalPaddingRight;
                        valueRect.left -= horizontalPaddingLeft;
                        if (legendRect.contains(x, y)) {
                            // Inverting the background matrix turns the pixel y back into the
                            // upper panel's normalized y, which interpolateValue turns into a
                            // price.
                            if (shape.getBackgroundMatrix().invert(inverseMatrix)) {
                                float[] inv = new float[2];
                                inverseMatrix.mapPoints(inv, new float[]{x, y});
                                tipValue =LoginHelper.formatWithConfig(interpolateValue(inv[1], true), chartDataSource);

                            }
                        } else if (valueRect.contains(x, y)) {
                            if (shape.getSeriesMatrix().invert(inverseMatrix)) {
                                float[] inv = new float[2];
                                inverseMatrix.mapPoints(inv, new float[]{x, y});
                                // Turnover is formatted as a large number using the exchange, the
                                // index flag and the max value; other indicators use the data
                                // source's number format.
                                if (CommonEnv.getKIndexType() == KIndexType.TURN_OVER) {
                                    tipValue = LoginHelper.formatLargeNumber(chartDataSource.getExchange(), chartDataSource.getIndex(), requestData.getMaxValue(), interpolateValue(inv[1], false));
                                } else {
                                    tipValue = LoginHelper.formatWithConfig(interpolateValue(inv[1], false), chartDataSource);
                                }
                            }
                        }
                    } else if (isSevenAnnualChart() || isWorthChart()) {
                        // For worth and seven-annual charts the value shows only when the finger
                        // is inside the total area, down to the lower panel's bottom less the
                        // divider height, and is shown as a percentage with two decimals.
                        if (x >= ChartRectLayout.totalRect.left && x <= ChartRectLayout.totalRect.right &&
                                y >= ChartRectLayout.totalRect.top && y <= (ChartRectLayout.lowerRect.bottom - ChartRectLayout.dividerRect.height())) {
                            if (shape.getBackgroundMatrix().invert(inverseMatrix)) {
                                float[] inv = new float[2];
                                inverseMatrix.mapPoints(inv, new float[]{x, y});
                                tipValue = LoginHelper.formatTwoDecimals(interpolateValue(inv[1], true) * 100) + "%";

                            }
                        }
                    }
                } else {
                    // With y snapped, the snapped ptY is inverted instead of the finger's y, so
                    // the tooltip shows the data point's own value.
                    if (isKlineChart()) {
                        if (shape.getBackgroundMatrix().invert(inverseMatrix)) {
                            float[] inv = new float[2];
                            inverseMatrix.mapPoints(inv, new float[]{x, ptY});
                            tipValue = LoginHelper.formatWithConfig(interpolateValue(inv[1], true), chartDataSource);
                        }
                    } else if (isSevenAnnualChart() || isWorthChart()) {
                        if (shape.getBackgroundMatrix().invert(inverseMatrix)) {
                            float[] inv = new float[2];
                            inverseMatrix.mapPoints(inv, new float[]{x, ptY});
                            // Worth values are multiplied by 100 and shown with two decimals;
                            // seven-annual values go to formatChangeRatio as they are.
                            tipValue = isWorthChart() ?
                                    LoginHelper.formatTwoDecimals(interpolateValue(inv[1], true) * 100) + "%" :
                                    LoginHelper.formatChangeRatio((float) interpolateValue(inv[1], true)) + "%";
                        }
                    }

                }

                // The fourth argument is true only when y was snapped and the type is not an
                // intraday, daily, weekly or monthly K-line type.
                crosshair.update(ptX, ptY, alignRight, !safeY || isKMinuteChart() ? false : true, tipValue);
                if (listener != null) {
                    // The listener gets the same index and left-half flag used for the crosshair.
                    listener.updateChart(chartType, index, (index * 2) < layerCount);
                }
            }
        }
    }

    /**
     * Applied to every registered ancestor in order; with none registered it does nothing.
     */
    void requestParentsDisallowIntercept(boolean disallow) {
        if (parentGroups != null) {
            for (ViewGroup group : parentGroups) {
                group.requestDisallowInterceptTouchEvent(disallow);
            }
        }
    }

    /**
     * 切换大图、分时、K线使用的背景高度不一样,需要更新背景Matrix
     */
    private void updateMatrices() {
        // Each matrix maps a normalized 0..1 y into one layout rectangle; types that are not
        // minute, K-line, worth or seven-annual keep their matrices as they are.
        TransformableScene shape = (TransformableScene) dataCache.getData(chartType);
        if (shape != null) {
            if (isMinutesChart() || isKlineChart()) {
                Matrix background = shape.getBackgroundMatrix();
                Matrix grid = shape.getGridMatrix();
                Matrix series = shape.getSeriesMatrix();
                Matrix label = shape.getLabelMatrix();

                background.reset();
                // Example: an upper panel with top 20 and height 200 maps y 0.5 to 20 + 100 = 120.
                background.postScale(1.0f, ChartRectLayout.upperRect.height());
                background.postTranslate(0.0f, ChartRectLayout.upperRect.top);

                grid.reset();
                float groupTop = shape.getTopLabelCenterY();
                // The grid is only moved, so that its top label's centre sits on the divider's
                // centre.
                grid.postTranslate(0.0f, ChartRectLayout.dividerRect.centerY() - groupTop);

                series.reset();
                series.postScale(1.0f, ChartRectLayout.lowerRect.height());
                series.postTranslate(0.0f, ChartRectLayout.lowerRect.top);

                label.reset();
                label.postScale(1.0f, ChartRectLayout.totalRect.height());
                label.postTranslate(0.0f, ChartRectLayout.totalRect.top);
            } else if (isWorthChart() || isSevenAnnualChart()) {
                Matrix background = shape.getBackgroundMatrix(), grid = shape.getGridMatrix();
                background.reset();
                // For these charts one background spans from the upper top to the lower bottom
                // minus the divider height, so both panels read as a single area.
                background.postScale(1.0f, ChartRectLayout.lowerRect.bottom - ChartRectLayout.dividerRect.height() - ChartRectLayout.upperRect.top);
                background.postTranslate(0.0f, ChartRectLayout.upperRect.top);


                grid.reset();
                grid.postTranslate(0.0f, ChartRectLayout.upperRect.top);
                // The two translations add up to exactly lowerRect.bottom; for example upper top
                // 20, lower bottom 500 and divider 30 give 20 + 450 + 30 = 500.
                grid.postTranslate(0.0f, ChartRectLayout.lowerRect.bottom - ChartRectLayout.dividerRect.height() - ChartRectLayout.upperRect.top + ChartRectLayout.dividerRect.height());
            }
        }

    }

    private boolean isWorthChart() {
        return chartType == TrendChartView.ChartType.WORTH || chartType == TrendChartView.ChartType.WORTH_1
                || chartType == TrendChartView.ChartType.WORTH_3 || chartType == TrendChartView.ChartType.WORTH_6
                || chartType == TrendChartView.ChartType.WORTH_12;
    }

    /**
     * Covers the intraday K-line periods plus DAILY, WEEKLY and MONTHLY; isKlineChart joins this
     * set with isKMonthChart.
     */
    private boolean isKMinuteChart() {
        return chartType == TrendChartView.ChartType.KMINUTES_1 || chartType == TrendChartView.ChartType.KMINUTES_5
                || chartType == TrendChartView.ChartType.KMINUTES_15 || chartType == TrendChartView.ChartType.KMINUTES_30
                || chartType == TrendChartView.ChartType.KMINUTES_60 || chartType == TrendChartView.ChartType.KMINUTES_120
                || chartType == TrendChartView.ChartType.DAILY
                || chartType == TrendChartView.ChartType.MONTHLY
                || chartType == TrendChartView.ChartType.WEEKLY;

    }

    private boolean isSevenAnnualChart() {
        return chartType == TrendChartView.ChartType.SEVEN_ANNUAL || chartType == TrendChartView.ChartType.SEVEN_ANNUAL_1
                || chartType == TrendChartView.ChartType.SEVEN_ANNUAL_3 || chartType == TrendChartView.ChartType.SEVEN_ANNUAL_6
                || chartType == TrendChartView.ChartType.SEVEN_ANNUAL_12;
    }

    private boolean isKMonthChart() {
        return chartType == TrendChartView.ChartType.KMONTH_1 || chartType == TrendChartView.ChartType.KMONTH_3
                || chartType == TrendChartView.ChartType.KMONTH_6 || chartType == TrendChartView.ChartType.KYEAR_1
                || chartType == TrendChartView.ChartType.KYEAR_3 || chartType == TrendChartView.ChartType.KYEAR_5;
    }


    /**
     * 设置绘图的可用区域
     * @param w 宽度
     * @param h 高度
     */
    public final void setSize(int w, int h) {
        // When the layout already exists and the size changed, the panels are resized, the
        // matrices rebuilt and the callback told; otherwise the size is stored and initLayout runs
        // again.
        if (ChartRectLayout.initialized
                && (w != screenWidth || h != chartHeight)) {
            ChartRectLayout.resizeLayout(w, h);
            updateMatrices();
            if (callback != null) {
                callback.onChartUpdated();
            }
            // The static size is overwritten only after the comparison and the resize that need
            // the old values.
            screenWidth = w;
            chartHeight = h;
        } else {
            screenWidth = w;
            chartHeight = h;
            ChartRectLayout.initLayout();
        }
    }

    /**
     * 绘制数据
     * @param canvas 画布
     */
    public final void draw(Canvas canvas) {
        // Loading and InProgress both draw whatever scene is cached for the current type, so after
        // setChartType an earlier cached scene of that type shows until new data arrives.
        switch (status) {
            case Loading:
            case InProgress:
                if (null != dataCache && dataCache.containsType(chartType)) {
                    dataCache.getData(chartType).draw(canvas);
                    if (longPressActive) {
                        if (overlay != null) {
                            overlay.draw(canvas);
                        }
                        crosshair.draw(canvas);
                    }
                    if (showDebugRect) {
                        canvas.save();
                        canvas.clipRect(clipRect);
                        canvas.drawRect(ChartRectLayout.dividerRect, highlightPaint);
                        canvas.restore();
                    }
                    // While InProgress, callback.onPending fires on every frame that draws a
                    // cached scene.
                    if (Status.InProgress == status) {
                        callback.onPending();
                    }
                }
                break;
            case Failed:
                if (errorRender == null) {
                    // Built with the static size in effect at the first failed draw.
                    errorRender = new RefreshFailedPainter(screenWidth, chartHeight, chartModel);
                }
                errorRender.draw(canvas);
                break;
        }
    }

    public final void setView(View view) {
        this.view = view;
    }

    public final void addParentGroup(ViewGroup group) {
        // The list is created on first use; adding the same group twice makes it receive each
        // request twice.
        if (parentGroups == null) {
            parentGroups = new ArrayList<ViewGroup>();
        }
        parentGroups.add(group);
    }

    public final void setOverlay(ShapeGroup overlay) {
        this.overlay = overlay;
    }

    public final void setListener(ChartHoldListener listener) {
        this.listener = listener;
    }



    /**
     * 设置走势图的类型
     * @param type 走势图类型
     */
    public final void setChartType(TrendChartView.ChartType type) {
        // Only the type and status change; createDataLoader must be called after this so that the
        // loader matches the new type.
        chartType = type;
        status = Status.Loading;
    }

    /**
     * 处理各种手势事件
     * @param event 触摸事件
     * @return 是否消耗了事件
     */
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches pass through until the current type has a cached scene.
        if (dataCache.getData(chartType) == null) {
            return false;
        }
        // The crosshair gestures run only for types enabled in ChartTypeFlags; the tap handling
        // below runs either way.
        if (ChartTypeFlags.isEnabled(chartType)) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    //初始化点击的区域
                    if (clipRect.isEmpty()) {
                        if (chartType == TrendChartView.ChartType.MINUTES) {

                            //右侧区域存在时，缩小可操作范围
                            if (dataCache.containsType(chartType)) {
                                KlineLayer minuteRender = (KlineLayer) dataCache.getData(chartType);
                                RectF rectF = minuteRender.getTopBounds();
                                // When the minute layer has a right-hand box, the active area ends
                                // at 70% of the upper panel's right edge plus 2px; for example a
                                // right edge of 1000 gives 702.
                                if (rectF != null && rectF.width() != 0) {
                                    clipRect.left = ChartRectLayout.upperRect.left;
                                    clipRect.top = ChartRectLayout.upperRect.top;
                                    clipRect.right = ChartRectLayout.upperRect.right * 0.7f + 2;
                                    clipRect.bottom = ChartRectLayout.lowerRect.bottom;
                                } else {
                                    //其他情况下，需要占满全部的可用范围
                                    clipRect.left = ChartRectLayout.upperRect.left;
                                    clipRect.top = ChartRectLayout.upperRect.top;
                                    clipRect.right = ChartRectLayout.upperRect.right;
                                    clipRect.bottom = ChartRectLayout.lowerRect.bottom;
                                }
                            }
                        } else {
                            //其他情况下，需要占满全部的可用范围
                            clipRect.left = ChartRectLayout.upperRect.left;
                            clipRect.top = ChartRectLayout.upperRect.top;
                            clipRect.right = ChartRectLayout.upperRect.right;
                            clipRect.bottom = ChartRectLayout.lowerRect.bottom;

                            //净值和七日年化图的可点击区域bottom需减去中间区域的高度
                            if(isWorthChart() || isSevenAnnualChart()){
                                // Worth and seven-annual charts lose the divider height at the
                                // bottom, matching the area used by showValueAt.
                                clipRect.bottom = ChartRectLayout.lowerRect.bottom - ChartRectLayout.dividerRect.height();
                            }
                        }
                    }
                    // The long press is scheduled only for a down inside the area and outside the
                    // strip between the two panels.
                    if (clipRect.contains(event.getX(), event.getY()) && !ChartRectLayout.dividerRect.contains(event.getX(), event.getY())) {
                        //在可用区域内并且不是在二个图表中间的区域，延时显示十字星
                        handler.removeCallbacks(longPressRunnable);
                        // Removing first keeps at most one pending long press.
                        handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                        lastEvent = MotionEvent.obtain(event);
                    }

                    break;
                }
                case MotionEvent.ACTION_MOVE: {

                    //移动的时候保存最新的点的信息
                    lastEvent = MotionEvent.obtain(event);
                    if (longPressActive) {

                        showValueAt(event);
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {

                    //UP或者CANCEL的时候，隐藏十字星
                    handler.removeCallbacks(longPressRunnable);
                    handler.post(releaseRunnable);
                    break;
                }
            }
        }

        //如果不是在处理长按状态
        if (!longPressActive) {
            //K线，处理指标切换事件
            if (isKlineChart()) {
                // The lower panel and the handle get a 20px margin on every side, so taps near
                // their edges still count.
                RectF lowerClipRect = new RectF(ChartRectLayout.lowerRect.left - 20, ChartRectLayout.lowerRect.top - 20,
                        ChartRectLayout.lowerRect.right + 20,
                        ChartRectLayout.lowerRect.bottom + 20);
                RectF handleClipRect = new RectF(ChartRectLayout.handleRect.left - 20,
                        ChartRectLayout.handleRect.top - 20, ChartRectLayout.handleRect.right + 20,
                        ChartRectLayout.handleRect.bottom + 20);

                //拦截时间为500ms之内
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        lastDownTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long diffTimes = System.currentTimeMillis() - lastDownTime;
                        // CANCEL does not reach this switch, so only a real UP within 500ms of the
                        // down is a tap.
                        if (diffTimes < 500) {
                            //如果点击在了情绪指数的中间
                            if (CommonEnv.getKIndexType() == KIndexType.MOOD && handleClipRect.contains(event.getX(), event.getY())) {
                                // A tap on the handle while the MOOD indicator is active opens the
                                // sentiment index page instead of switching the indicator.
                                WebActivity.launchPageWithTitle(context,
                                        WebActivity.From.RENDER, ServerUrls.sentimentIndexUrl,
                                        "情绪指数");
                                return true;
                            } else if (lowerClipRect.contains(event.getX(), event.getY())) {
                                KIndexType type = CommonEnv.getKIndexType();
                                if (type.code == KIndexType.BOLL.code) {
                                    LogUtil.recordUserTapEvent(context, "A_Stk_Ver_boll", "A_Stk_Ver_boll");
                                }
                                // Any other tap in the lower panel moves the global indicator to
                                // the next one and asks for a redraw; only a BOLL tap is logged.
                                CommonEnv.setCurrentKIndexType(KIndexType.getNextIndex(type));
                                callback.requestRender();
                                return true;

                            }
                        }

                        break;
                    }
                }
            } else if (chartType == TrendChartView.ChartType.MINUTES) {
                //如果是分时图的话，需要特殊处理点击的区域
                if (dataCache.containsType(chartType)) {
                    KlineLayer minuteRender = (KlineLayer) dataCache.getData(chartType);
                    RectF rectF = minuteRender.getTopBounds();
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP: {
                            //如果需要处理的范围
                            if (rectF != null && rectF.contains(event.getX(), event.getY())) {
                                RectF hollowRectF = minuteRender.getBottomBounds();
                                //在方框中时按点击的左右半边设置模式，否则切换模式
                                KlineLayer.setHollowMode(hollowRectF.contains(event.getX(), event.getY())
                                        ? hollowRectF.centerX() > event.getX() : !KlineLayer.isHollowMode());
                                return true;
                            }
                            // Taps to the right of the box's left edge are consumed even outside
                            // it, so they do not reach the parent.
                            if (rectF != null && event.getX() > rectF.left) {
                                return true;
                            }
                            break;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }


    /**
     * Synchronized so concurrent loads do not interleave; the result is cached under the data
     * source's own chart type, which may differ from the current one.
     */
    public final synchronized boolean loadData(ChartDataSet<?> request, ChartParams dataSource) {
        boolean ret = false;
        requestData = request;
        chartDataSource = dataSource;
        if (dataLoader == null) {
            LogUtils.warn("Render is null");
            return ret;
        }
        if (request != null && dataSource != null) {
            try {
                // Status becomes InProgress before loading and stays so if the loader throws, in
                // which case false is returned.
                status = Status.InProgress;
                dataLoader.load(request, dataSource, chartModel);
                // true is returned even when the loader built no chart, in which case nothing is
                // cached.
                if (dataLoader.getChart() != null) {
                    dataCache.put(dataSource.getChartType(), dataLoader.getChart(), dataSource);
                    // Panels are balanced first because updateMatrices reads the resulting
                    // rectangles.
                    ChartRectLayout.balancePanels();

                    updateMatrices();
                }
                ret = true;
            } catch (Exception e) {
                LogUtils.error("exception with loading data" + e.toString());
            }
        } else {
            LogUtils.warn("data is null");
        }

        return ret;
    }

    public final void setFailed() {
        status = Status.Failed;
    }

    public final void createDataLoader() {
        // Chooses by the current chartType: minutes and five-day, month/year, other K-line types,
        // and a multi-series loader for everything else, including worth and seven-annual.
        if (isMinutesChart()) {
            dataLoader = new MarketChartLoader();
        } else if (isKMonthChart()) {
            dataLoader = new IndexChartLoader();
        } else if (isKlineChart()) {
            dataLoader = new SingleChartLoader();
        } else {
            dataLoader = new MultiChartLoader();
        }
    }

    public final ChartDataCache getDataCache() {
        return dataCache;
    }

    public final StaticChartConfig getChartModel() {
        return chartModel;
    }


    /**
     * @return 当前为分时线时返回其图层，否则返回null
     */
    public final KlineLayer getMinuteRender() {
        // Returns a layer only for MINUTES, not FIVEDAYS, and only if the cached element really is
        // a KlineLayer.
        KlineLayer
                ret = null;
        if (chartType == TrendChartView.ChartType.MINUTES) {
            if (dataCache.containsType(chartType) && dataCache.getData(chartType) instanceof KlineLayer) {
                ret = (KlineLayer) dataCache.getData(chartType);
            }

        }
        return ret;
    }

    /**
     * @return 返回当前是否是分时线
     */
    public final boolean isMinutesChart() {
        // FIVEDAYS counts as a minute chart here, so it shares the minute loader and the
        // KlineLayer cast in showValueAt.
        return chartType == TrendChartView.ChartType.MINUTES || chartType == TrendChartView.ChartType.FIVEDAYS;
    }

    /**
     * @return 返回当前是否是K线
     */
    public final boolean isKlineChart() {
        return isKMinuteChart()|| isKMonthChart();
    }

    /**
     * 支持图表缩放,更改容器高度
     */
    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        //不断回调onScale方法
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        // The new height is the view's height times the step factor, clamped; for example 750px
        // times 1.1 gives 825px. The view must be a KlineCarrierLayout with layout params.
        if (null != view) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int currentHeight = (int) (view.getHeight() * scaleFactor);
            if (currentHeight > maxHeight) {
                currentHeight = maxHeight;
            } else if (currentHeight < minHeight) {
                currentHeight = minHeight;
            }
            layoutParams.height = currentHeight;

            ((KlineCarrierLayout) view).setScaling(true);
            view.requestLayout();
        }
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Refreshes the shared layout once at the start of a pinch.
        interactionMode = InteractionMode.SCALE;
        ChartRectLayout.refresh();
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        // Clears the scaling flag set on the carrier layout during onScale.
        interactionMode = InteractionMode.NONE;
        ((KlineCarrierLayout) view).setScaling(false);
    }
}
