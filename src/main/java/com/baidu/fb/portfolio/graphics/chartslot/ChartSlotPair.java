package com.baidu.fb.portfolio.graphics.chartslot;

import com.baidu.fb.portfolio.graphics.chart2.LayerRef;

/**
 * ChartSlot和layers。
 *
 */
public final class ChartSlotPair {

    /**
     * The layers and the ChartSlot are fixed at construction and are returned exactly as they were
     * passed in.
     */
    private final LayerRef first;
    private final LayerRef second;
    private final ChartSlot params;

    /**
     * @param first  item1
     * @param second item2
     * @param params params
     */
    public ChartSlotPair(final LayerRef first, final LayerRef second, final ChartSlot params) {
        this.first = first;
        this.second = second;
        // Nulls are accepted without any check.
        this.params = params;
    }

    /**
     * @return the first
     */
    public LayerRef getFirst() {
        return first;
    }

    /**
     * @return the second
     */
    public LayerRef getSecond() {
        return second;
    }

    /**
     * @return the ChartSlot params
     */
    public ChartSlot getParams() {
        return params;
    }
}
