package com.baidu.fb.portfolio.stockdetails.widgets;

import android.view.View;

/**
 * tab选中的回调
 */
public interface OnTabSelectListener {
    /**
     * tab被选中事件
     */
    void onTabSelected(int position, View v);
}
