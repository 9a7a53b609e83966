/*
 * Wraps a PinnedListView as a pull-down-only refresh view with the standard header and no footer.
 * It forwards the list's scroll offset to an outside listener and tells that listener once each
 * time refreshing begins.
 */
package com.baidu.fb.common.widget.refreshbase.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.fb.common.widget.PinnedListView;
import com.baidu.fb.common.widget.refreshbase.LoadingLayout;
import com.baidu.fb.common.widget.refreshbase.PullToRefreshBase;
import com.baidu.fb.common.widget.refreshbase.layout.PullLoadingLayout;

/**
 * 可下拉刷新的悬停滚动容器
 */
public class PinnedPullToRefreshScrollView extends PullToRefreshBase<PinnedListView>
        implements PinnedListView.OnScrollChangedListener {

    /**
     * 滚动位置和下拉刷新的回调
     */
    public interface OnScrollListener {

        void onPinnedScroll(int scrollY);

        /**
         * 松手开始刷新
         */
        void onRefreshed();
    }

    /**
     * Optional; both callbacks are skipped while null.
     */
    private OnScrollListener scrollListener;

    public PinnedPullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PinnedPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScrollChanged(int scrollY) {
        if (scrollListener != null) {
            scrollListener.onPinnedScroll(scrollY);
        }
    }

    @Override
    protected PinnedListView createRefreshableView(Context context) {
        PinnedListView view = new PinnedListView(context);
        view.setOnScrollChangedListener(this);
        return view;
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context) {
        return new PullLoadingLayout(context);
    }

    @Override
    protected LoadingLayout createFooterLoadingLayout(Context context) {
        // No footer layout, in line with isReadyForPullUp returning false.
        return null;
    }

    @Override
    protected boolean isReadyForPullDown() {
        // Pull-down only starts when the list's own scroll offset is exactly at the top.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        return false;
    }

    @Override
    protected void startRefreshing() {
        // Read before super so onRefreshed fires only on a switch into refreshing; a call while
        // already refreshing gives wasRefreshing true and no callback.
        boolean wasRefreshing = isPullRefreshing();
        super.startRefreshing();
        if (!wasRefreshing && scrollListener != null) {
            scrollListener.onRefreshed();
        }
    }
}
