/*
 * Supplies a PinnedExpandableListView to the list refresh base, which handles pull-down refresh
 * and auto-loading at the bottom; only the list type differs from the other variants.
 */
package com.baidu.fb.common.widget.refreshbase.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.fb.common.widget.PinnedExpandableListView;

/**
 * 可下拉刷新、上拉或滚到底部加载的分组头部悬停列表
 */
public class PullToRefreshPinnedExpandableListView extends PullToRefreshListBase<PinnedExpandableListView> {

    public PullToRefreshPinnedExpandableListView(Context context) {
        this(context, null);
    }

    public PullToRefreshPinnedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedExpandableListView createRefreshableView(Context context) {
        PinnedExpandableListView listView = new PinnedExpandableListView(context);
        // Without this the base gets no scroll events and never auto-loads.
        initListView(listView);
        return listView;
    }
}
