/*
 * Routes chart data checks and segment selection through one shared static instance with two
 * ReentrantLocks. isDataReady holds processLock while it asks LegacyDataChecker.
 * checkProcessedData holds checkLock while it logs. submitSegment builds a quad for the chosen
 * segment and passes a ProcessingConfig to the processor.
 */
package com.baidu.fb.hot.graphics.processing;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.hot.graphics.processing.validation.LegacyDataChecker;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.shapes.GlRect;
import com.baidu.fb.opengl.shapes.VertexData;

import de.greenrobot.event.util.a;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * getDataProcessor and submitSegment read through a null DataProcessor cast, so calling either of
 * them dereferences null.
 */
@Deprecated
public final class DataProcessor {

    private static final DataProcessor INSTANCE = new DataProcessor();

    private Lock processLock = new ReentrantLock();

    private Lock checkLock = new ReentrantLock();

    private a dataProcessor;

    public static a getDataProcessor() {
        return ((DataProcessor) null).dataProcessor;
    }

    /**
     * The return inside try still runs the finally, so the lock is released before the caller sees
     * the result. Any exception is printed and reported as false.
     */
    public static boolean isDataReady() {
        INSTANCE.processLock.lock();
        try {
            return LegacyDataChecker.hasProcessedData();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            INSTANCE.processLock.unlock();
        }
        return false;
    }

    /**
     * Returns false on every path, whether or not the logging call throws.
     */
    public static boolean checkProcessedData() {
        INSTANCE.checkLock.lock();
        try {
            LogUtils.warn("processed data is null");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            INSTANCE.checkLock.unlock();
        }
        return false;
    }

    public static void submitSegment(int selectedIndex) {
        ((DataProcessor) null).processLock.lock();
        try {
            // The array from e().a() is read at selectedIndex * 3, so index 4 reads element 12.
            // The value 1.6f is passed as the last argument to buildQuadVertices.
            float[] selectedVertices = LoginHelper.buildQuadVertices(((DataProcessor) null).dataProcessor.e().a()[selectedIndex * 3],
                    ((GlRect) null).x, ((GlRect) null).y, 1.6f);

            ProcessingConfig config = new ProcessingConfig();

            float[] selectedColors = LoginHelper.duplicateFloats(ChartColors.colors);
            new VertexData(selectedVertices, selectedColors);
            ((DataProcessor) null).dataProcessor
                    .a(config);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ((DataProcessor) null).processLock.unlock();
        }
    }
}
