/*
 * Checks the processor from DataProcessor.getDataProcessor. When its d() is non-null, it calls
 * a(null) on it and returns true; otherwise it returns false.
 */
package com.baidu.fb.hot.graphics.processing.validation;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.hot.graphics.processing.DataProcessor;
import com.baidu.fb.opengl.helper.ChartColors;

@Deprecated
public final class LegacyDataChecker {

    static {
        // Runs once when the class loads, and the returned value is discarded.
        LoginHelper.getTextHalfHeight(ChartColors.chartPadding);
    }

    public static boolean hasProcessedData() {
        LogUtils.warn("processedData is null");
        if (DataProcessor.getDataProcessor().d() != null) {
            DataProcessor.getDataProcessor().a(null);
            return true;
        }
        return false;
    }
}
