/*
 * Same check as LegacyDataChecker, but against a.c(): a non-null a() leads to a call to b() and a
 * true result.
 */
package com.baidu.fb.hot.graphics.processing.validation;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.opengl.helper.ChartColors;

import de.greenrobot.event.util.a;

public final class ProcessedDataChecker {

    static {
        LoginHelper.getTextHalfHeight(ChartColors.chartPadding);
    }

    public static boolean hasProcessedData() {
        // Logged on every call, before the check runs.
        LogUtils.warn("processedData is null");
        if (a.c().a() != null) {
            a.c().b();
            return true;
        }
        return false;
    }
}
