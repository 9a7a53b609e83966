package com.baidu.fb.portfolio.graphics.widgets;

/**
 * @file K线图等组件的绘制Tab部分
 */
public interface OnSlideTabCheckedChangeListener {
    /**
     * @brief check item发生变化的回调
     */
    void onSlideTabChecked(int checkedId);
}
