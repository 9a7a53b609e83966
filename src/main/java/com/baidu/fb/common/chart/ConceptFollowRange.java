/*
 * Finds the smallest and largest followIndex in the item list so a chart can scale to it. Both
 * bounds start at the first item's value and are then widened while walking the list from last to
 * first. A null or empty list returns without touching the bounds.
 */
package com.baidu.fb.common.chart;

import dalberen.pb.ConceptFollow;

import java.util.List;

/**
 * 数据源列表类数据范围计算类.
 */
public final class ConceptFollowRange extends ChartDataSet<ConceptFollow> {

    /**
     * 构造方法
     *
     * @param list 数据源
     */
    public ConceptFollowRange(List<ConceptFollow> list) {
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

        ConceptFollow item = this.items.get(0);
        updateMax(item.followIndex.floatValue());
        updateMin(item.followIndex.floatValue());

        // 从数组的最后一个元素开始遍历
        for (int i = this.items.size() - 1; i >= 0; i--) {
            item = this.items.get(i);

            // The else-if skips the min check once a value raises the max, which loses nothing as
            // long as the min stays at or below the max.
            if (item.followIndex > getMax()) {
                updateMax(item.followIndex.floatValue());
            } else if (item.followIndex < getMin()) {
                updateMin(item.followIndex.floatValue());
            }
        }

    }

}
