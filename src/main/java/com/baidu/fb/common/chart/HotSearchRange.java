/*
 * Finds one value range that covers both hotSearchChangeradio and shsz300Changeradio across the
 * list, so both series share a scale. The max starts at the first item's hotSearchChangeradio and
 * the min at its shsz300Changeradio. Every item, last to first, can then widen either bound with
 * either field. A null or empty list returns at once.
 */
package com.baidu.fb.common.chart;

import dalberen.pb.HotSearchChangeRadio;

import java.util.List;

/**
 * 数据源列表类数据范围计算类.
 */
public final class HotSearchRange extends ChartDataSet<HotSearchChangeRadio> {

    /**
     * 构造方法
     *
     * @param list 数据源
     */
    public HotSearchRange(List<HotSearchChangeRadio> list) {
        super(list);
    }

    /**
     * 计算数据源的数值范围
     */
    @Override
    protected final void computeRange() {

        if (this.items == null || this.items.size() == 0) {
            return;
        }

        HotSearchChangeRadio item = this.items.get(0);
        updateMax(item.hotSearchChangeradio.floatValue());
        updateMin(item.shsz300Changeradio.floatValue());

        // 从数组的最后一个元素开始遍历
        for (int i = this.items.size() - 1; i >= 0; i--) {
            item = this.items.get(i);
            // Four separate ifs are needed because the two seeds come from different fields, so
            // the min can start above the max: seeds of 1.0 and 3.0 give max 1, min 3, and item 0
            // alone then corrects this to the range 1 to 3.
            if (item.hotSearchChangeradio > getMax()) {
                updateMax(item.hotSearchChangeradio.floatValue());
            }
            if (item.hotSearchChangeradio < getMin()) {
                updateMin(item.hotSearchChangeradio.floatValue());
            }
            if (item.shsz300Changeradio > getMax()) {
                updateMax(item.shsz300Changeradio.floatValue());
            }
            if (item.shsz300Changeradio < getMin()) {
                updateMin(item.shsz300Changeradio.floatValue());
            }
        }

    }

}
