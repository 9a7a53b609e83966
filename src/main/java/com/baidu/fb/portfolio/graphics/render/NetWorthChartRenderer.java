/*
 * Draws a unit net-worth chart from a NetWorthSeries. setData hands the series to a NetWorthChart,
 * which returns a layer pair. refresh then paints the pair's first and second layers into cached
 * bitmaps and passes the pair's render parameters, with the stored ChartParams, to an overlay
 * renderer. updateData clears the overlay and updateDataAt moves the highlight, both on that same
 * layer pair. A read-write lock guards the shared layer pair and params: refresh takes the read
 * lock, while the three mutating calls take the write lock, and setData must succeed once before
 * refresh can report success.
 */
package com.baidu.fb.portfolio.graphics.render;

import android.graphics.Bitmap;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.common.fund.NetWorthSeries;
import com.baidu.fb.portfolio.graphics.chart.NetWorthChart;
import com.baidu.fb.portfolio.graphics.chart.draw.OverlayRenderer;
import com.baidu.fb.portfolio.graphics.chart.draw.ThumbnailRenderer;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.renderstate.ChartLayerPair;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 单位净值图的渲染器
 * 
 */
public final class NetWorthChartRenderer extends DataRenderer {
    /**
     * refresh holds the read lock, so several refreshes may run at once. setData, updateData and
     * updateDataAt hold the write lock and run alone.
     */
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock readLock = this.rwLock.readLock();
    private final Lock writeLock = this.rwLock.writeLock();

    private final OverlayRenderer overlayRenderer;

    /**
     * 缩略图
     */
    private final ThumbnailRenderer thumbnailRenderer;
    private final ThumbnailRenderer secondThumbnailRenderer;
    private NetWorthChart chart ;
    /**
     * Stays null until a setData call gets past the type check and prepare returns; refresh
     * returns false while it is null.
     */
    private ChartLayerPair layerPair;
    /**
     * Set by setData and read by refresh and updateDataAt.
     */
    private ChartParams params;

    /**
     * 构造一个净值图
     */
    public NetWorthChartRenderer() {
        chart = new NetWorthChart();
        this.overlayRenderer = new OverlayRenderer();
        this.thumbnailRenderer = new ThumbnailRenderer();
        this.secondThumbnailRenderer = new ThumbnailRenderer();
    }

    /**
     * set data
     *
     * @param dataSet stock data
     * @param param param
     */
    public synchronized void setData(ChartDataSet<?> dataSet, ChartParams param) {
        this.writeLock.lock();
        try {
            // params is assigned before the type check, so a rejected data set still replaces the
            // params while the previous layerPair is kept.
            this.params = param;
            if (!(dataSet instanceof NetWorthSeries)) {
                throw new IllegalArgumentException();
            }
            // prepare builds the layers that refresh draws from; if it throws, the old layerPair
            // stays in place.
            layerPair = chart.prepare((NetWorthSeries)dataSet);
        } catch (Exception e) {
            // Every failure, including the type rejection, is only printed; setData returns
            // normally and the caller gets no signal.
            e.printStackTrace();
        } finally {
            this.writeLock.unlock();
        }
    }

    /**
     * render the chart
     * 
     * @return false if no data has been processed
     */
    @Override
    public boolean refresh() {
        this.readLock.lock();
        try {
            if (this.layerPair == null) {
                LogUtils.warn("processed data is null");
                return false;
            } else {

                // render thumbnails
                Bitmap bitmap;
                // The bitmap choice depends only on the chart index: index 5 takes bitmap 306 here
                // and 308 below, and any other index takes 301 and 303.
                if (params.getIndex() == 5) {
                    bitmap = ChartBitmapCache.getInstance().getBitmap(306);
                } else {
                    bitmap = ChartBitmapCache.getInstance().getBitmap(301);
                }
                // The first layer goes to the first bitmap; the second layer is drawn by its own
                // ThumbnailRenderer.
                this.thumbnailRenderer.render(this.layerPair.getFirst(), bitmap);
                // render second thumbnails
                if (params.getIndex() == 5) {
                    bitmap = ChartBitmapCache.getInstance().getBitmap(308);
                } else {
                    bitmap = ChartBitmapCache.getInstance().getBitmap(303);
                }
                this.secondThumbnailRenderer.render(this.layerPair.getSecond(), bitmap);
                
                // The overlay is drawn last, using both the pair's render parameters and the
                // params stored by setData.
                this.overlayRenderer.render(this.layerPair.getRenderParams(), params);

                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.readLock.unlock();
        }

        // rendering errors are not reported to the caller
        return true;
    }

    /**
     * update data
     * 
     * @param dataSet stock data
     */
    @Override
    public boolean updateData(ChartDataSet<?> dataSet) {
        this.writeLock.lock();
        try {

            // The argument is only type-checked; its contents are not read, and the reset works on
            // the current layerPair.
            if (!(dataSet instanceof NetWorthSeries)) {
                throw new IllegalArgumentException();
            }

            // Returns true once the overlay is cleared; a wrong type or a failure here returns
            // false, with the unlock still done in finally.
            NetWorthChart.clearOverlay(layerPair);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            this.writeLock.unlock();
        }

        return true;
    }
    /**
     * update data at some index
     * 
     * @param stockDataSet stock tick data
     * @param index the index at which data is updated
     * @param period period value
     */

    @Override
    public boolean updateDataAt(ChartDataSet<?> stockDataSet, int index, float period) {
        this.writeLock.lock();
        try {

            if (!(stockDataSet instanceof NetWorthSeries)) {
                throw new IllegalArgumentException();

            }
            // The stored params, period and index are passed on, so the highlight follows the
            // params from the last setData.
            this.chart.updateHighlight(layerPair, this.params, period, index);
        } catch (Exception e) {
            LogUtils.logException(e);
            return false;
        } finally {
            this.writeLock.unlock();
        }
        return true;
    }

}
