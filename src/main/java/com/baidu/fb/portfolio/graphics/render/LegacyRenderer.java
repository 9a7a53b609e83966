/*
 * Keeps a chart model built from K-line data and redraws it into GL drawers and three cached
 * bitmaps. setData builds the model. updateHelpers, updateData and updateDataAt adjust it in
 * place, and drawing happens only when refresh calls buildBuffers. A read-write lock covers the
 * shared processedData and config. setData and refresh also synchronize on the instance, while the
 * other update methods rely on the write lock alone.
 */
package com.baidu.fb.portfolio.graphics.render;

import android.graphics.Bitmap;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.opengl.helper.ShaderManager;
import com.baidu.fb.portfolio.graphics.chart.base.BaseChartDrawer;
import com.baidu.fb.portfolio.graphics.chart.draw.BandDrawer;
import com.baidu.fb.portfolio.graphics.chart.draw.BollDrawer;
import com.baidu.fb.portfolio.graphics.chart.draw.CompositeData;
import com.baidu.fb.portfolio.graphics.chart.draw.HeaderData;
import com.baidu.fb.portfolio.graphics.chart.draw.KdjDrawer;
import com.baidu.fb.portfolio.graphics.chart.draw.MacdDrawer;
import com.baidu.fb.portfolio.graphics.chart.draw.RsiDrawer;
import com.baidu.fb.portfolio.graphics.chart.draw.ScaleDrawer;
import com.baidu.fb.portfolio.graphics.chart.draw.ShapeRenderer;
import com.baidu.fb.portfolio.graphics.chart.draw.SummaryDrawer;
import com.baidu.fb.portfolio.graphics.chart.draw.ThumbnailRenderer;
import com.baidu.fb.portfolio.graphics.chart.draw.TimeLineDrawer;
import com.baidu.fb.portfolio.graphics.chart.draw.VolumeDrawer;
import com.baidu.fb.portfolio.graphics.chart.draw.WrDrawer;
import com.baidu.fb.portfolio.graphics.chart2.CandleElement;
import com.baidu.fb.portfolio.graphics.chart2.ChartGroup;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chart2.LineElement;
import com.baidu.fb.portfolio.graphics.chart2.MaLineElement;
import com.baidu.fb.portfolio.graphics.chart2.MultiLayerElement;
import com.baidu.fb.portfolio.graphics.chart2.PairElement;
import com.baidu.fb.portfolio.graphics.chart2.PaletteElement;
import com.baidu.fb.portfolio.graphics.chart2.PointElement;
import com.baidu.fb.portfolio.graphics.chart2.VolumeElement;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.chart.KLineChartBuilder;
import com.baidu.fb.portfolio.graphics.view.helper.a.SnapLine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Behaves like BasicRenderer but draws its main layout with SummaryDrawer. buildChart and
 * updateCrosshair run on the builder instance; buildTrendLines and refreshChartData are called
 * statically on KLineChartBuilder.
 */
public final class LegacyRenderer extends DataRenderer {

    /**
     * Shared model: setData and the refresh fallback replace it, and the update methods mutate it
     * in place.
     */
    private ChartGroup processedData;

    private final KLineChartBuilder processor = new KLineChartBuilder();

    /**
     * Holds the drawer chosen by the most recent buildBuffers; if no branch matches, the earlier
     * drawer stays.
     */
    private BaseChartDrawer<?> renderer;

    /**
     * Writers hold the write lock; refresh holds the read lock for the whole redraw.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private final Lock writeLock = lock.writeLock();
    private final Lock readLock = lock.readLock();

    /**
     * Stored by setData, then reused by updateDataAt and by the empty-chart rebuild in refresh;
     * null before setData.
     */
    private ChartParams config;
    /**
     * Draws the group's full layout on each buildBuffers call.
     */
    private final SummaryDrawer mainBuffer;
    private final ThumbnailRenderer volumeBuffer;

    private final ThumbnailRenderer indicatorBuffer;

    public LegacyRenderer() {
        ShaderManager.init();
        mainBuffer = new SummaryDrawer();
        volumeBuffer = new ThumbnailRenderer();
        indicatorBuffer = new ThumbnailRenderer();
    }

    // 按图元类型选择绘制器，并重建各个缓冲
    private void buildBuffers() {
        // Branches are tried top to bottom and the first instanceof match wins, so reordering them
        // changes which drawer handles an element type that extends another. Every drawer gets the
        // base element plus the inner layout.
        if (processedData.getBase() instanceof PairElement) {
            renderer = new ShapeRenderer();
            ((ShapeRenderer)renderer).renderWithExtra((PairElement) processedData.getBase(),
                    processedData.getLayout().getLayout());
        } else if (processedData.getBase() instanceof VolumeElement) {
            renderer = new KdjDrawer();
            ((KdjDrawer)renderer).draw((VolumeElement) processedData.getBase(),
                    processedData.getLayout().getLayout());
        } else if (processedData.getBase() instanceof CandleElement) {
            renderer = new MacdDrawer();
            ((MacdDrawer)renderer).draw((CandleElement) processedData.getBase(),
                    processedData.getLayout().getLayout());
        } else if (processedData.getBase() instanceof MaLineElement) {
            renderer = new BandDrawer();
            ((BandDrawer)renderer).draw((MaLineElement) processedData.getBase(),
                    processedData.getLayout().getLayout());
        } else if (processedData.getBase() instanceof LineElement) {
            renderer = new BollDrawer();
            ((BollDrawer)renderer).draw((LineElement) processedData.getBase(),
                    processedData.getLayout().getLayout());
        } else if (processedData.getBase() instanceof MultiLayerElement) {
            renderer = new TimeLineDrawer();
            ((TimeLineDrawer)renderer).draw((MultiLayerElement) processedData.getBase(),
                    processedData.getLayout().getLayout());
        } else if (processedData.getBase() instanceof PointElement) {
            renderer = new WrDrawer();
            ((WrDrawer)renderer).draw((PointElement) processedData.getBase(),
                    processedData.getLayout().getLayout());
        } else if (processedData.getBase() instanceof PaletteElement) {
            renderer = new VolumeDrawer();
            ((VolumeDrawer)renderer).draw((PaletteElement)processedData.getBase(),
                    processedData.getLayout().getLayout());
        } else if (processedData.getBase() instanceof HeaderData) {
            renderer = new RsiDrawer();
            ((RsiDrawer) renderer).draw((HeaderData) processedData.getBase(), processedData.getLayout().getLayout());
        } else if (processedData.getBase() instanceof CompositeData) {
            renderer = new ScaleDrawer();
            ((ScaleDrawer) renderer).draw((CompositeData) processedData.getBase(), processedData.getLayout().getLayout());
        }
        // The layout is drawn after the base drawer, then groups one, two and three go into cache
        // bitmaps 2, 6 and 10. volumeBuffer draws both the first and second groups, each into a
        // separate bitmap.
        mainBuffer.draw(processedData.getLayout());
        Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(2);
        volumeBuffer.render(processedData.getFirst(), bitmap);
        final Bitmap bitmap2 = ChartBitmapCache.getInstance().getBitmap(6);
        volumeBuffer.render(processedData.getSecond(), bitmap2);

        final Bitmap bitmap3 = ChartBitmapCache.getInstance().getBitmap(10);
        indicatorBuffer.render(processedData.getThird(), bitmap3);
    }

    /**
     * Errors never reach the caller: a non-KlineDataSet or any exception during building leaves a
     * model built from an empty KlineDataSet, so refresh can still draw.
     */
    public final synchronized void setData(ChartDataSet<?> dataSet, List<SnapLine> params, ChartParams config) {
        writeLock.lock();
        try {
            this.config = config;
            if (dataSet instanceof KlineDataSet) {
                processedData = processor.buildChart((KlineDataSet) dataSet, config);
                // An exception here also discards the freshly built chart in favour of the empty
                // one.
                KLineChartBuilder.buildTrendLines(processedData, params);
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            processedData = processor.buildChart(new KlineDataSet(new ArrayList<>()), config);
            e.printStackTrace();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Applies new snap lines to the existing model only; it is a no-op before setData, and
     * exceptions are just printed.
     */
    public final void updateHelpers(List<SnapLine> helpers) {
        writeLock.lock();
        try {
            if (processedData != null) {
                KLineChartBuilder.buildTrendLines(processedData, helpers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public final synchronized boolean refresh() {
        readLock.lock();
        try {
            if (processedData != null) {
                buildBuffers();
                return true;
            } else {
                LogUtils.warn("processed data is null");
                return false;
            }
        } catch (Exception e) {
            processedData = processor.buildChart(new KlineDataSet(new ArrayList<>()), config);
            buildBuffers();
            e.printStackTrace();
            return true;
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public final boolean updateData(ChartDataSet<?> data) {
        writeLock.lock();
        try {
            if (data instanceof KlineDataSet) {
                KLineChartBuilder.refreshChartData(processedData, (KlineDataSet) data);
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            writeLock.unlock();
        }
        return true;
    }

    @Override
    public final boolean updateDataAt(ChartDataSet<?> data, int position, float alpha) {
        writeLock.lock();
        try {
            if (data instanceof KlineDataSet) {
                processor.updateCrosshair(processedData, (KlineDataSet)data, config, position,  alpha);
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            writeLock.unlock();
        }
        return true;
    }
}
