/*
 * Plugs an ExpandableListView into the shared list refresh base, which adds pull-down refresh and
 * bottom auto-loading.
 */
package com.baidu.fb.common.widget.refreshbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 可下拉刷新、上拉或滚到底部加载的ExpandableListView
 */
public class PullToRefreshExpandableListView extends PullToRefreshListBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        this(context, null);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context) {
        ExpandableListView listView = new ExpandableListView(context);
        // Hooks the shared scroll listener and list settings before the base uses the view.
        initListView(listView);
        return listView;
    }
}
