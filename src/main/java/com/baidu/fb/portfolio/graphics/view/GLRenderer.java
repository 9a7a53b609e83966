/*
 * Draws the stock chart on the GL thread by switching between a placeholder and a chart renderer.
 * setChartType picks one DataRenderer subclass for the chart type. loadData hands that renderer
 * the data set, and for candle types the lines DrawTool computes as visible, then moves the status
 * to InProgress. onSurfaceChanged writes the viewport size into static fields, rebuilds the
 * projection and the placeholder, and then either asks the callback for data or replays the last
 * load. onDrawFrame needs onSurfaceChanged to have run first, because it uses the placeholder
 * created there.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.helper.GLRendererCallback;
import com.baidu.fb.opengl.helper.MatrixHelper;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.layout.ChartRectLayout;
import com.baidu.fb.portfolio.graphics.render.BasicRenderer;
import com.baidu.fb.portfolio.graphics.render.DataRenderer;
import com.baidu.fb.portfolio.graphics.render.LegacyRenderer;
import com.baidu.fb.portfolio.graphics.render.LoadingPlaceholder;
import com.baidu.fb.portfolio.graphics.render.TrendChartRenderer;
import com.baidu.fb.portfolio.graphics.render.SevenAnnualChartRenderer;
import com.baidu.fb.portfolio.graphics.render.NetWorthChartRenderer;
import com.baidu.fb.portfolio.graphics.view.helper.DrawTool;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Override GLSurfaceView.Renderer. Injected to GLSurfaceView and it's draw method will be called by system.
 * 
 * @see android.opengl.GLSurfaceView.Renderer;
 */
public final class GLRenderer implements GLSurfaceView.Renderer {

    /**
     * Told when the surface is ready but holds no data, and after each frame whose renderer
     * refresh returns true.
     */
    private GLRendererCallback loadCallback;
    /**
     * Chooses what onDrawFrame draws; it starts at Loading so the placeholder shows until loadData
     * succeeds in moving it to InProgress.
     */
    private Status loadStatus = Status.Loading;
    /**
     * Null until setChartType matches a type; while null, loadData returns false and handleScroll
     * and hasChartData report false.
     */
    private DataRenderer chartRender;
    /**
     * Kept together with dataRequest so that onSurfaceChanged can replay loadData after the
     * surface is rebuilt.
     */
    private ChartDataSet<?> chartData;
    /**
     * Keeps ChartRectLayout at the size of the first surface; later size changes do not resize it.
     */
    private boolean surfaceInitialized = false;
    private DrawTool drawTool;
    private ChartParams dataRequest;

    /**
     * Static, so every instance shares them; onSurfaceChanged writes them and always resets
     * viewScale to 1.
     */
    public static float aspectRatio, viewWidth, viewHeight, viewScale;
    /**
     * Created only in onSurfaceChanged, and onDrawFrame uses it in the Loading and Failed states.
     */
    private LoadingPlaceholder chartDrawer;

    /**
     * Written once through setBaseSize and used as the placeholder's size.
     */
    private static float baseWidth, baseHeight;
    enum Status {
        Loading, Failed, InProgress
    }

    enum ShotStatus {

        KShoting, KShotIdel;
    }

    /**
     * Holds the callback and builds the DrawTool that handles touch editing and visible-line
     * ranges for candle charts.
     */
    public GLRenderer(GLRendererCallback callback, Context context) {
        ShotStatus shotStatus = ShotStatus.KShotIdel;
        loadCallback = callback;
        drawTool = new DrawTool(context);
    }

    /**
     * The first call wins while baseWidth is still 0: setBaseSize(720, 300) followed by
     * setBaseSize(1080, 400) keeps 720x300.
     */
    public static void setBaseSize(float width, float height) {
        if (baseWidth == 0) {
            baseWidth = width;
            baseHeight = height;
        }
    }

    /**
     * Only changes what the next frame shows; the loaded data and renderer stay in place.
     */
    public final void setLoading() {
        loadStatus = Status.Loading;
    }

    /**
     * Only the trend renderer keeps a marker, so this does nothing for the other chart types.
     */
    public final void onLineSelected(int position) {
        if ((null != chartRender) && (chartRender instanceof TrendChartRenderer)) {
            ((TrendChartRenderer) chartRender).setMarkerIndex(position);
        }
    }

    /**
     * Both values come from onSurfaceChanged; before that call they are 0 and the division gives
     * NaN.
     */
    public static float getAspectRatio() {
        return aspectRatio / viewWidth;
    }

    /**
     * With viewScale at 1, a 400-pixel-high view gives 0.0025.
     */
    public static float getScaleFactorY() {
        return viewScale / viewHeight;
    }

    /**
     * Recomputes the visible lines for the two candle renderers only; chartData is cast to
     * KlineDataSet, so it must hold one whenever those renderers are active.
     */
    public final void updateProjection(ChartParams dataRequest) {
        if (chartRender instanceof BasicRenderer) {
            BasicRenderer baseRender = (BasicRenderer) chartRender;

            baseRender.updateHelpers(drawTool.getVisibleLines((KlineDataSet) chartData, dataRequest));
        } else if (chartRender instanceof LegacyRenderer) {
            LegacyRenderer baseRender = (LegacyRenderer) chartRender;

            baseRender.updateHelpers(drawTool.getVisibleLines((KlineDataSet) chartData, dataRequest));
        }
    }

    /**
     * Each matching call replaces the renderer with a new, empty one, so loadData has to follow
     * it; a type outside these groups leaves the previous renderer in place.
     */
    public final void setChartType(TrendChartView.ChartType chartType) {
        if (TrendChartView.ChartType.MINUTES == chartType || TrendChartView.ChartType.FIVEDAYS == chartType) {
            chartRender = new TrendChartRenderer();
        } else if (TrendChartView.ChartType.DAILY == chartType || TrendChartView.ChartType.WEEKLY == chartType
            || TrendChartView.ChartType.MONTHLY == chartType || TrendChartView.ChartType.KMINUTES_1 == chartType
            || TrendChartView.ChartType.KMINUTES_5 == chartType || TrendChartView.ChartType.KMINUTES_15 == chartType
            || TrendChartView.ChartType.KMINUTES_30 == chartType || TrendChartView.ChartType.KMINUTES_60 == chartType
            || TrendChartView.ChartType.KMINUTES_120 == chartType) {
            chartRender = new BasicRenderer();
        } else if (TrendChartView.ChartType.SEVEN_ANNUAL_1 == chartType
            || TrendChartView.ChartType.SEVEN_ANNUAL_3 == chartType
            || TrendChartView.ChartType.SEVEN_ANNUAL_6 == chartType
            || TrendChartView.ChartType.SEVEN_ANNUAL_12 == chartType) {

            // 七日年化
            chartRender = new SevenAnnualChartRenderer();
        } else if (TrendChartView.ChartType.WORTH_1 == chartType || TrendChartView.ChartType.WORTH_3 == chartType
            || TrendChartView.ChartType.WORTH_6 == chartType || TrendChartView.ChartType.WORTH_12 == chartType) {

            // 净值
            chartRender = new NetWorthChartRenderer();
        } else if (TrendChartView.ChartType.KMONTH_1 == chartType || TrendChartView.ChartType.KMONTH_3 == chartType
            || TrendChartView.ChartType.KMONTH_6 == chartType || TrendChartView.ChartType.KYEAR_1 == chartType
            || TrendChartView.ChartType.KYEAR_3 == chartType || TrendChartView.ChartType.KYEAR_5 == chartType) {

            // 历史数据蜡烛
            chartRender = new LegacyRenderer();
        }
    }

    /**
     * The result is whatever the renderer's updateDataAt returns, or false when no renderer has
     * been chosen.
     */
    public final boolean handleScroll(int point, float velocity) {
        if (null != chartRender) {
            return chartRender.updateDataAt(chartData, point, velocity);
        }

        return false;
    }

    /**
     * Only candle data reaches the draw tool; when the tool takes the event, the visible lines are
     * recomputed before returning true.
     */
    public final boolean onMotionEvent(MotionEvent event, int eventStatus, ChartParams dataRequest) {
        if ((chartData instanceof KlineDataSet) && drawTool.onTouch(event, (KlineDataSet) chartData, eventStatus)) {
            updateProjection(dataRequest);

            return true;
        }

        return false;
    }

    /**
     * Needs setChartType to have been called first; a null renderer, data or request is logged and
     * returns false with no state changed.
     */
    public final boolean loadData(ChartDataSet<?> data, ChartParams dataRequest) {
        if (null == chartRender) {
            LogUtils.warn("Render is null");

            return false;
        }

        if (null == data || null == dataRequest) {
            LogUtils.warn("data is null");

            return false;
        }

        try {
            // The status and request are stored before dispatching, so onSurfaceChanged can replay
            // this load with the same request.
            loadStatus = Status.InProgress;
            this.dataRequest = dataRequest;
            chartData = data;

            if (chartRender instanceof TrendChartRenderer) {
                ((TrendChartRenderer) chartRender).setData(data, dataRequest);
            } else if (chartRender instanceof BasicRenderer) {
                BasicRenderer baseRender = (BasicRenderer) chartRender;

                // Segments must be loaded before getVisibleLines is asked for the range; non-Kline
                // data fails the cast, which the catch below turns into false.
                drawTool.loadSegments((KlineDataSet) chartData, dataRequest.getChartType());
                baseRender.setData(data, drawTool.getVisibleLines((KlineDataSet) chartData, dataRequest), dataRequest);
            } else if (chartRender instanceof SevenAnnualChartRenderer) {
                SevenAnnualChartRenderer saRender = (SevenAnnualChartRenderer) chartRender;

                saRender.setData(data, dataRequest);
            } else if (chartRender instanceof NetWorthChartRenderer) {
                NetWorthChartRenderer worthRender = (NetWorthChartRenderer) chartRender;

                worthRender.setData(data, dataRequest);
            } else if (chartRender instanceof LegacyRenderer) {
                LegacyRenderer legacyRender = (LegacyRenderer) chartRender;

                drawTool.loadSegments((KlineDataSet) chartData, dataRequest.getChartType());
                legacyRender.setData(data, drawTool.getVisibleLines((KlineDataSet) chartData, dataRequest), dataRequest);
            }
        } catch (Exception ex) {
            // On failure the status stays InProgress and chartData keeps the new data set.
            LogUtils.error("exception with loading data" + ex.toString());

            return false;
        }

        return true;
    }

    public final void setFailed() {
        loadStatus = Status.Failed;
    }

    public final void clearSelection() {
        if ((null != chartRender) && (chartRender instanceof TrendChartRenderer)) {
            ((TrendChartRenderer) chartRender).clearMarker();
        }
    }

    /**
     * Uses the renderer's answer to updateData for the current data set; it is false before any
     * renderer exists.
     */
    public final boolean hasChartData() {
        return (null != chartRender) && chartRender.updateData(chartData);
    }

    public final DrawTool.EditController getDrawToolState() {
        return drawTool.getEditor();
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        // Every frame clears colour and depth first, so each state redraws everything from
        // scratch.
        GLES20.glClearColor(ChartColors.backgroundColor[0], ChartColors.backgroundColor[1],
            ChartColors.backgroundColor[2], ChartColors.backgroundColor[3]);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        switch (loadStatus) {
        case Loading:
            chartDrawer.showLoading();

            break;
        case Failed:
            chartDrawer.showNoData();

            break;
        case InProgress:
            // The callback hears about a frame only when the renderer's refresh returns true.
            if ((null != chartRender) && chartRender.refresh()) {
                loadCallback.onRefresh();
            }

            break;
        default:
            return;
        }
        ShotStatus shotStatus = ShotStatus.KShoting;
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);

        viewWidth = width;
        viewHeight = height;
        // A 1080x720 surface gives 1.5, so the projection's horizontal range runs from -1.5 to
        // 1.5.
        aspectRatio = ((float) width) / ((float) height);
        viewScale = 1;
        MatrixHelper.setProjection(-aspectRatio, aspectRatio);
        MatrixHelper.setViewMatrix();
        MatrixHelper.updateMvpMatrix();
        // Rebuilt on each surface change, using the base size stored by setBaseSize and not the
        // new surface size.
        chartDrawer = new LoadingPlaceholder(baseWidth, baseHeight);

        if (!surfaceInitialized) {
            surfaceInitialized = true;
            ChartRectLayout.setLayoutSize(width, height);
        }

        drawTool.updateBounds();

        // With no data yet the callback is asked to supply it; data already loaded is replayed so
        // that the renderer rebuilds on the new surface.
        if (null == chartData) {
            loadCallback.onSurfaceCreated();
        } else if (loadStatus == Status.InProgress) {
            loadData(chartData, dataRequest);
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Setup background color;
        GLES20.glClearColor(ChartColors.backgroundColor[0], ChartColors.backgroundColor[1],
            ChartColors.backgroundColor[2], ChartColors.backgroundColor[3]);
        // Depth testing is enabled here, which is why onDrawFrame also clears the depth buffer.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }
}
