/*
 * Plain ListView variant of the list refresh base; all refresh and loading logic lives in the
 * parent.
 */
package com.baidu.fb.common.widget.refreshbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉或滚到底部加载的ListView
 */
public class PullToRefreshListView extends PullToRefreshListBase<ListView> {

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView listView = new ListView(context);
        // Required so the base receives scroll events for auto-loading.
        initListView(listView);
        return listView;
    }
}
