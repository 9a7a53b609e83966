/*
 * Handles a click on one tab of a SlideTabs strip: unchecks every tab in the host's container,
 * checks the clicked one, then reports its position to the host's checked listener and animates
 * the base line under it.
 */
package com.baidu.fb.portfolio.graphics.widgets;

import android.view.View;
import android.widget.CheckedTextView;

/**
 * 监听Tab点击的listener
 */
final class SlideTabsClickListener implements View.OnClickListener {

    private SlideTabs tabs;

    /**
     * 构造
     * @param tabs 宿主容器
     */
    SlideTabsClickListener(SlideTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored until the host has a checked listener, a container and a context.
        if (tabs.checkedListener != null && tabs.container != null && tabs.context != null) {
            for (int i = 0; i < tabs.container.getChildCount(); i++) {
                // Every child is cast to CheckedTextView, so the container must hold only such
                // views.
                CheckedTextView tab = (CheckedTextView) tabs.container.getChildAt(i);
                if (tab != null) {
                    tab.setChecked(false);
                }
            }
            // Tab的id从100开始编号
            int position = v.getId() - 100;
            // The clicked tab is looked up again by id, so only a matching container child gets
            // checked; for example, view id 102 gives position 2.
            CheckedTextView checked = (CheckedTextView) tabs.container.findViewById(v.getId());
            if (checked != null) {
                checked.setChecked(true);
            }
            tabs.checkedListener.onSlideTabChecked(position);
            SlideTabs.animateBaseLine(tabs, position);
        }
    }
}
