/*
 * Draws a seven-day annualised yield chart from a SevenAnnualSeries. setData hands the series to a
 * SevenAnnualChart, which returns a slot pair. refresh paints the pair's first and second slots
 * into two fixed cached bitmaps, then passes the pair's params, with the stored ChartParams, to an
 * indicator renderer. updateData clears the overlay and updateDataAt moves the highlight on the
 * same slot pair. A read-write lock guards the shared slot pair and params, with the read lock for
 * refresh and the write lock for every mutating call.
 */
package com.baidu.fb.portfolio.graphics.render;

import android.graphics.Bitmap;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.common.fund.SevenAnnualSeries;
import com.baidu.fb.portfolio.graphics.chart.SevenAnnualChart;
import com.baidu.fb.portfolio.graphics.chart.draw.IndicatorRenderer;
import com.baidu.fb.portfolio.graphics.chart.draw.ThumbnailRenderer;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chartslot.ChartSlotPair;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 七日年化图的渲染器
 *
 */
public final class SevenAnnualChartRenderer extends DataRenderer {
    /**
     * The read lock lets refreshes run together; the write lock keeps setData, updateData and
     * updateDataAt exclusive against them and each other.
     */
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock readLock = this.rwLock.readLock();
    private final Lock writeLock = this.rwLock.writeLock();

    private final IndicatorRenderer indicatorRenderer;

    /**
     * 缩略图
     */
    private final ThumbnailRenderer thumbnailRenderer;
    private final ThumbnailRenderer secondThumbnailRenderer;
    private SevenAnnualChart chart ;
    /**
     * Null until a setData call passes the type check and prepare returns; refresh returns false
     * while it is null.
     */
    private ChartSlotPair slotPair;
    private ChartParams params;

    /**
     * 构造一个七日年化图
     */
    public SevenAnnualChartRenderer() {
        chart = new SevenAnnualChart();
        this.indicatorRenderer = new IndicatorRenderer();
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
            // Stored before the type check, so a data set of the wrong type still replaces the
            // params but leaves slotPair as it was.
            this.params = param;
            if (!(dataSet instanceof SevenAnnualSeries)) {
                throw new IllegalArgumentException();
            }
            slotPair = chart.prepare((SevenAnnualSeries)dataSet);
        } catch (Exception e) {
            // Failures are printed and swallowed; setData returns normally whether or not slotPair
            // changed.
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
            if (this.slotPair == null) {
                LogUtils.warn("processed data is null");
                return false;
            } else {
                // render thumbnails
                Bitmap bitmap;
                // Unlike the net-worth renderer, the bitmaps do not depend on the chart index: the
                // first slot always uses bitmap 401 and the second uses 403.
                bitmap = ChartBitmapCache.getInstance().getBitmap(401);
                this.thumbnailRenderer.render(this.slotPair.getFirst(), bitmap);
                // render second thumbnails
                bitmap = ChartBitmapCache.getInstance().getBitmap(403);
                this.secondThumbnailRenderer.render(this.slotPair.getSecond(), bitmap);

                // The indicator is drawn after both thumbnails, combining the slot pair's params
                // with the ChartParams from setData.
                this.indicatorRenderer.render(this.slotPair.getParams(), params);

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

            // Only the type is checked; the argument's data is not used, and the clearing acts on
            // the current slotPair.
            if (!(dataSet instanceof SevenAnnualSeries)) {
                throw new IllegalArgumentException();
            }

            // On success this returns true; a wrong type or any exception yields false after
            // printing, and finally still unlocks.
            SevenAnnualChart.clearOverlay(slotPair);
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

            if (!(stockDataSet instanceof SevenAnnualSeries)) {
                throw new IllegalArgumentException();

            }
            // Unlike the net-worth chart, no ChartParams are passed; the highlight depends only on
            // the slot pair, period and index.
            this.chart.updateHighlight(slotPair, period, index);
        } catch (Exception e) {
            LogUtils.logException(e);
            return false;
        } finally {
            this.writeLock.unlock();
        }
        return true;
    }

}
