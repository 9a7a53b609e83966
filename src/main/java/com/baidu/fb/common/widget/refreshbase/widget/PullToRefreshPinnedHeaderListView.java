/*
 * Supplies a PinnedHeaderListView to the list refresh base; refresh, footer and bottom
 * auto-loading all come from the parent.
 */
package com.baidu.fb.common.widget.refreshbase.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.fb.common.widget.PinnedHeaderListView;

/**
 * 可下拉刷新、上拉或滚到底部加载的段头悬停列表
 */
public class PullToRefreshPinnedHeaderListView extends PullToRefreshListBase<PinnedHeaderListView> {

    public PullToRefreshPinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedHeaderListView createRefreshableView(Context context) {
        PinnedHeaderListView listView = new PinnedHeaderListView(context);
        // Registers the base as scroll listener and applies its list settings.
        initListView(listView);
        return listView;
    }
}
