/*
 * Holds the state shared by snap objects: a tick-count range, an enabled flag, a screen index,
 * start and end labels, and a state code that subclass trySnap methods set and reset() puts back
 * to 0.
 */
package com.baidu.fb.portfolio.graphics.view.helper.a;

import com.baidu.fb.portfolio.graphics.layout.ChartRectLayout;

/**
 * 吸附对象基类
 */
public abstract class SnapBase {

    /**
     * 最小刻度数
     */
    public int minCount;

    /**
     * 最大刻度数
     */
    public int maxCount;

    /**
     * 是否可用
     */
    public boolean enabled = false;

    /**
     * 点所属的屏幕索引
     */
    public int index;

    /**
     * 当前点对应点刻度
     */
    public String startLabel;

    public String endLabel;

    static {
        // 类加载时预先调用布局
        ChartRectLayout.getRect(100);
    }

    /**
     * SnapLine sets 0 when a point snaps to the line body; ZonedSnapLine sets 1 for its start zone
     * and 2 for its end zone.
     */
    protected int state;

    public final int getState() {
        return state;
    }

    public final void reset() {
        state = 0;
    }
}
