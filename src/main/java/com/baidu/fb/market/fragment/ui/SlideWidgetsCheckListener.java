/*
 * Forwards each radio-button check change to the SlideWidgets manager, which animates its
 * indicator to the checked button's id.
 */
package com.baidu.fb.market.fragment.ui;

import android.widget.RadioGroup;

/**
 * 滑动控件选中监听器.
 */
final class SlideWidgetsCheckListener implements RadioGroup.OnCheckedChangeListener {
    private SlideWidgets widgets;

    /**
     * 构造.
     *
     * @param widgets 滑动控件上层管理器
     */
    SlideWidgetsCheckListener(SlideWidgets widgets) {
        this.widgets = widgets;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        widgets.animateIndicatorTo(checkedId);
    }
}
