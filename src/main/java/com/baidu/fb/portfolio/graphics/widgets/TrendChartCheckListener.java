/*
 * Reacts to a radio change in a TrendChartActivitySlideTabs group by notifying the host's
 * listener, moving its base line and recording the new index.
 */
package com.baidu.fb.portfolio.graphics.widgets;

import android.widget.RadioGroup;

import com.baidu.fb.widget.CompoundRadioButton;

/**
 * 监听Tab选中变化的listener
 */
final class TrendChartCheckListener implements RadioGroup.OnCheckedChangeListener {

    private TrendChartActivitySlideTabs tabs;

    /**
     * 构造
     * @param tabs 宿主容器
     */
    TrendChartCheckListener(TrendChartActivitySlideTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        CompoundRadioButton checked = (CompoundRadioButton) tabs.tabGroup.findViewById(checkedId);
        // Buttons that carry their own click listener are skipped; the checked id is used directly
        // as the tab index, so id 3 means tab 3.
        if (checked == null || !checked.hasClickListener()) {
            if (tabs.checkedListener != null) {
                tabs.checkedListener.onSlideTabChecked(checkedId);
                tabs.moveBaseLineWhenReady(checkedId);
                tabs.currentIndex = checkedId;
            }
        }
    }
}
