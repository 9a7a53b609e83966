/*
 * Draws the intraday trend chart from a TimelineChart. setData picks a layout object by exchange
 * (A, HK or US) and builds a SeriesGroup with it. refresh runs the renderers over that group in a
 * fixed order: base shape, trend series, optional marker scale bar, then four thumbnail bitmaps.
 * setMarkerIndex and clearMarker set or drop the marker, updateData clears the group's cache and
 * updateDataAt highlights a point through the current layout. One read-write lock guards the
 * group, layout, params and marker. When a step fails and both a layout and params exist, the
 * group is rebuilt from an empty TimelineChart, so later refreshes draw an empty chart.
 */
package com.baidu.fb.portfolio.graphics.render;

import android.graphics.Bitmap;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.common.chart.TimelineChart;
import com.baidu.fb.opengl.helper.ShaderManager;
import com.baidu.fb.portfolio.graphics.chart.TrendLayout;
import com.baidu.fb.portfolio.graphics.indicator.TrendChartLayer;
import com.baidu.fb.portfolio.graphics.indicator.TrendWithAverageRenderer;
import com.baidu.fb.portfolio.graphics.chart.draw.ScaleBarDrawer;
import com.baidu.fb.portfolio.graphics.chart.draw.ShapeRenderer;
import com.baidu.fb.portfolio.graphics.chart.draw.ThumbnailRenderer;
import com.baidu.fb.portfolio.graphics.chart.draw.TrendRenderer;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chart2.PairElement;
import com.baidu.fb.portfolio.graphics.chart2.PointPair;
import com.baidu.fb.portfolio.graphics.chart2.SeriesGroup;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.graphics.view.TrendChartView;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 分时图的渲染器，用于显示分时图的数据
 * 
 */
public final class TrendChartRenderer extends DataRenderer {
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock readLock = this.rwLock.readLock();
    private final Lock writeLock = this.rwLock.writeLock();

    /**
     * Null means no scale bar is drawn; set by setMarkerIndex and reset by clearMarker.
     */
    private PointPair marker;

    private final TrendRenderer trendRenderer;

    /**
     * 缩略图
     */
    private final ThumbnailRenderer thumbnailRenderer;
    private final ThumbnailRenderer secondThumbnailRenderer;
    private final ShapeRenderer shapeRenderer;
    /**
     * 标记点的绘制工具
     */
    private final ScaleBarDrawer scaleBarDrawer;

    /**
     * Chosen by exchange in setData and kept across calls; it is needed both to rebuild an empty
     * group after an error and by updateDataAt.
     */
    private TrendLayout layout;
    private ChartParams params;

    /**
     * Output of the layout; refresh returns false while it is null.
     */
    private SeriesGroup seriesGroup;

    {
        // An instance initializer, so ShaderManager.init runs for every new renderer, before the
        // constructor body.
        ShaderManager.init();
    }

    /**
     * 构造一个分时图
     */
    public TrendChartRenderer() {
        this.trendRenderer = new TrendRenderer();
        this.thumbnailRenderer = new ThumbnailRenderer();
        this.secondThumbnailRenderer = new ThumbnailRenderer();
        this.shapeRenderer = new ShapeRenderer();
        this.scaleBarDrawer = new ScaleBarDrawer();
    }

    /**
     * The order matters for layering: base shape first, then series, then marker, then thumbnails.
     * The caller must hold the lock and have a non-null seriesGroup and params.
     */
    private void applyRenderers() {
        // render shape
        this.shapeRenderer.render((PairElement) seriesGroup.getBase());

        // render sets
        this.trendRenderer.render(seriesGroup.getSeries(), params);

        // Only when a marker is set is the scale bar drawn; otherwise this step is skipped.
        if (this.marker != null)
            this.scaleBarDrawer.draw(this.marker);

        // The flag requires all three conditions. For example, MINUTES type, index 14 and exchange
        // A give true, selecting bitmaps 3, 14, 7 and 11; index 5 gives false, selecting 4, 15, 8
        // and 12.
        Bitmap bitmap;
        // A-share minute charts with index 0, 14 or 15 use a separate bitmap set
        boolean aShareMinutes = params.getChartType() == TrendChartView.ChartType.MINUTES
                && (params.getIndex() == 0 || params.getIndex() == 14 || params.getIndex() == 15)
                && params.getExchange() == KLineConfig.StockExchangeType.A;
        // render thumbnails
        bitmap = aShareMinutes ? ChartBitmapCache.getInstance().getBitmap(3) : ChartBitmapCache.getInstance().getBitmap(4);
        // The first, extra and second series share thumbnailRenderer; only the third uses
        // secondThumbnailRenderer.
        this.thumbnailRenderer.render(seriesGroup.getFirst(), bitmap);

        // render thumbnails
        bitmap = aShareMinutes ? ChartBitmapCache.getInstance().getBitmap(14) : ChartBitmapCache.getInstance().getBitmap(
                        15);
        this.thumbnailRenderer.render(seriesGroup.getExtra(),bitmap);

        // render thumbnails
        bitmap = aShareMinutes ? ChartBitmapCache.getInstance().getBitmap(7) : ChartBitmapCache.getInstance().getBitmap(8);
        this.thumbnailRenderer.render(seriesGroup.getSecond(), bitmap);

        // render second thumbnails
        bitmap = aShareMinutes ? ChartBitmapCache.getInstance().getBitmap(11) : ChartBitmapCache.getInstance().getBitmap(
                12);
        this.secondThumbnailRenderer.render(seriesGroup.getThird(), bitmap);
    }

    /**
     * 设置标记点的位置
     * 
     * @param pos 标记点的位置
     */
    public void setMarkerIndex(int pos) {

        this.writeLock.lock();
        try {
            // If createMarker throws, the old marker is kept and, when layout and params exist,
            // the group is replaced by an empty one.
            this.marker = TrendLayout.createMarker(this.seriesGroup, pos);
        } catch (Exception e) {
            if (this.layout != null && this.params != null) {
                seriesGroup = this.layout.buildLayout(new TimelineChart(new ArrayList<>()), this.params);
                LogUtils.logException(e);
            }
        } finally {
            this.writeLock.unlock();
        }
    }

    /**
     * 不显示标记点
     */
    public void clearMarker() {
        this.writeLock.lock();
        try {
            this.marker = null;
        } catch (Exception e) {
            if (this.layout != null && this.params != null) {
                seriesGroup = this.layout.buildLayout(new TimelineChart(new ArrayList<>()), this.params);
                LogUtils.logException(e);
            }
        } finally {
            this.writeLock.unlock();
        }
    }

    /**
     * set data
     * 
     * @param dataSet stock data
     * @param param chart params
     */
    public void setData(ChartDataSet<?> dataSet, ChartParams param) {
        this.writeLock.lock();
        try {
            // params is replaced even if the type check or exchange switch then ends the call
            // early.
            this.params = param;
            if (!(dataSet instanceof TimelineChart)) {
                throw new IllegalArgumentException();
            }

            // Exchange A uses TrendChartLayer, HK uses TrendWithAverageRenderer and US uses the
            // indicator package's TrendRenderer.
            switch (param.getExchange()) {
                case A:
                    this.layout = new TrendChartLayer();
                    break;
                case HK:
                    this.layout = new TrendWithAverageRenderer();
                    break;
                case US:
                    this.layout = new com.baidu.fb.portfolio.graphics.indicator.TrendRenderer();
                    break;
                // An undefined exchange returns early, leaving the previous layout and seriesGroup
                // in place; finally still releases the lock.
                case UNDEFINE:
                    return;
                default:
                    return;
            }

            this.seriesGroup = this.layout.buildLayout((TimelineChart)dataSet, param);

        } catch (Exception e) {
            // The fallback only runs once a layout exists, so a failure on the first call with no
            // layout logs nothing and leaves seriesGroup unchanged.
            if (this.layout != null && this.params != null) {
                seriesGroup = this.layout.buildLayout(new TimelineChart(new ArrayList<>()), this.params);
                LogUtils.logException(e);
            }
        } finally {
            this.writeLock.unlock();
        }
    }

    /**
     * render the chart
     * 
     * @return false if no data is available or rendering failed
     */
    @Override
    public boolean refresh() {
        this.readLock.lock();
        try {
            // Null until a setData call has built a group.
            if (this.seriesGroup == null) {
                LogUtils.warn("processed data is null");
                return false;
            } else {
                applyRenderers();
                return true;
            }

        } catch (Exception e) {
            // Rendering failures are logged, then the group is rebuilt empty and drawn again. If
            // this second pass throws, the exception reaches the caller after the unlock.
            LogUtils.logException(e);
            if (this.layout != null && this.params != null) {
                seriesGroup = this.layout.buildLayout(new TimelineChart(new ArrayList<>()), this.params);
                applyRenderers();
                return true;
            }
        } finally {
            this.readLock.unlock();
        }

        // Reached when rendering failed and no layout or params were available for the empty
        // rebuild.
        return false;
    }

    /**
     * update data
     * 
     * @param stockDataSet stock data
     */
    @Override
    public boolean updateData(ChartDataSet<?> stockDataSet) {
        this.writeLock.lock();
        try {
            // Only the existing group's cache is cleared; the argument is neither checked nor
            // read.
            TrendLayout.clearCache(this.seriesGroup);
        } catch (Exception e) {
            LogUtils.logException(e);
            return false;
        } finally {
            this.writeLock.unlock();
        }
        return true;
    }

    /**
     * update data at some index
     * @param stockDataSet stock tick data
     * @param index the index at which data is updated
     * @param period period value
     */

    @Override
    public boolean updateDataAt(ChartDataSet<?> stockDataSet, int index, float period) {
        this.writeLock.lock();
        try {
            if (!(stockDataSet instanceof TimelineChart)) {
                throw new IllegalArgumentException();
            }
            // Needs a layout from an earlier setData; if there is none, the resulting exception is
            // logged and false is returned.
            this.layout.highlightPoint(this.seriesGroup, (TimelineChart)stockDataSet, this.params,
                    index);
        } catch (Exception e) {
            LogUtils.logException(e);
            return false;
        } finally {
            this.writeLock.unlock();
        }
        return true;
    }
}
