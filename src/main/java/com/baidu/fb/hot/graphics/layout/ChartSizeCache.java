/*
 * Keeps per-chart sizes in two sparse arrays, keyed by the ids ChartLayout uses, behind a shared
 * instance created on first use. updateLayout rewrites these sizes each time
 * ChartLayout.setChartSize runs.
 */
package com.baidu.fb.hot.graphics.layout;

import android.util.SparseIntArray;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.cache.LruCache;

/**
 * Caches chart sizes keyed by chart id.
 */
public final class ChartSizeCache {

    private static ChartSizeCache instance;

    private final SparseIntArray xOffsets = new SparseIntArray();

    private final SparseIntArray yOffsets = new SparseIntArray();

    private ChartSizeCache() {
        new LruCache<>(5);
    }

    public final void updateLayout(int width, int height) {
        float leftMargin = FbApplication.getInstance().getResources().getDimension(R.dimen.attention_index_chart_left_margin);
        float rightMargin = FbApplication.getInstance().getResources().getDimension(R.dimen.attention_index_chart_right_margin);
        // x holds the width minus both margins. y holds the band height: 0.855 for the upper band
        // (0.875 minus 0.02 in ChartLayout) and about 0.114 for the lower band. With width 1080,
        // margins 40 and 20, and height 1000, x is 1020 and y is 855 or 114 after truncation.
        xOffsets.put(301, (int) (width - leftMargin - rightMargin));
        yOffsets.put(301, (int) (height * 0.855f));
        xOffsets.put(302, (int) (width - leftMargin - rightMargin));
        yOffsets.put(302, (int) (height * 0.11400002f));
        xOffsets.put(201, (int) (width - leftMargin - rightMargin));
        yOffsets.put(201, (int) (height * 0.855f));
        xOffsets.put(202, (int) (width - leftMargin - rightMargin));
        yOffsets.put(202, (int) (height * 0.11400002f));
    }

    public static ChartSizeCache getInstance() {
        if (instance == null) {
            instance = new ChartSizeCache();
        }
        return instance;
    }
}
