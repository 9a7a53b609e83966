/*
 * Groups three TextViews as final fields set once in the constructor; getFirst, getSecond and
 * getThird return them in constructor argument order, with nulls kept as passed.
 */
package com.baidu.fb.portfolio.graphics.widgets.data;

import android.widget.TextView;

/**
 * 封装三个TextView一组的数据架
 */
public final class TripleTextHolder {

    private final TextView first;
    private final TextView second;
    private final TextView third;

    /**
     * 构造
     * @param first 第一个控件
     * @param second 第二个控件
     * @param third 第三个控件
     */
    public TripleTextHolder(TextView first, TextView second, TextView third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final TextView getFirst() {
        return first;
    }

    public final TextView getSecond() {
        return second;
    }

    public final TextView getThird() {
        return third;
    }
}
