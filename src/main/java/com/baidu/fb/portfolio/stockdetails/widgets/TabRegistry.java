/*
 * Maps tab ids to tab instances; getTab returns null for an id that was never stored.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.util.SparseArray;

import com.baidu.fb.portfolio.stockdetails.widgets.tab.BaseTab;

/**
 * tab的注册表
 */
final class TabRegistry {

    SparseArray<BaseTab<?>> tabs;

    public TabRegistry() {
        tabs = new SparseArray<BaseTab<?>>();
    }

    public final BaseTab<?> getTab(Integer id) {
        // The Integer is unboxed, so a null id throws NullPointerException.
        return tabs.get(id);
    }

}
