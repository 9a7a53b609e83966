/*
 * Supplies the list-based pull-to-refresh views with a pull header, a reload footer, and the
 * scroll-position checks for an AbsListView. One reload listener is created per view and handed to
 * every footer, so a reload tap on the footer calls back into this view's reloadData. Pull-down is
 * allowed only when the first row's top is at or below the list top. Pull-up is allowed only when
 * the last row's bottom is inside the list. A missing adapter allows both; an empty adapter allows
 * pull-up.
 */
package com.baidu.fb.common.widget.refreshbase.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

import com.baidu.fb.common.widget.refreshbase.LoadingLayout;
import com.baidu.fb.common.widget.refreshbase.PullToRefreshBase;
import com.baidu.fb.common.widget.refreshbase.layout.PullLoadingLayout;
import com.baidu.fb.common.widget.refreshbase.layout.RefreshFooterLayout;

/**
 * 实现列表头部和尾部的下拉刷新视图
 */
public abstract class PullToRefreshAdapterBase<T extends AbsListView> extends PullToRefreshBase<T> {

    /**
     * Shared by every footer this view creates; it forwards footer reload requests to this view.
     */
    private RefreshFooterLayout.OnReloadDataListener mReloadListener;

    public PullToRefreshAdapterBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created in the two-argument constructor, which the one-argument one delegates to. The
        // footer made by the base constructor gets the listener here, later footers on creation.
        mReloadListener = new PullToRefreshReloadListener(this);
        LoadingLayout footer = super.getFooterLoadingLayout();
        if (footer instanceof RefreshFooterLayout) {
            ((RefreshFooterLayout) footer).setOnReloadDataListener(mReloadListener);
        }
    }

    public PullToRefreshAdapterBase(Context context) {
        this(context, null);
    }

    @Override
    protected final LoadingLayout createHeaderLoadingLayout(Context context) {
        return new PullLoadingLayout(context);
    }

    @Override
    protected final LoadingLayout createFooterLoadingLayout(Context context) {
        RefreshFooterLayout layout = new RefreshFooterLayout(context);
        layout.setOnReloadDataListener(mReloadListener);
        return layout;
    }

    @Override
    protected final boolean isReadyForPullDown() {
        // 没有Adapter时视为已到顶部
        boolean result = false;
        // With no adapter there is nothing to scroll, so the list counts as at its top.
        if (null == ((AbsListView) refreshableView).getAdapter()) {
            result = true;
        } else {
            // Any first visible position above zero means rows are scrolled off the top.
            if (((AbsListView) refreshableView).getFirstVisiblePosition() > 0) {
                result = false;
            } else {
                // Position 0 is visible, so the list is at the top only if that row is not partly
                // hidden. A top of -5 gives false; a missing child leaves the result false.
                View firstVisibleChild = ((AbsListView) refreshableView).getChildAt(0);
                if (firstVisibleChild != null) {
                    result = firstVisibleChild.getTop() >= 0;
                }
            }
        }
        return result;
    }

    @Override
    protected final boolean isReadyForPullUp() {
        Adapter adapter = ((AbsListView) refreshableView).getAdapter();
        // A list with no rows has no end to scroll to, so pull-up is allowed at once.
        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            int lastItemPosition = ((AbsListView) refreshableView).getCount() - 1;
            final int lastVisiblePosition = ((AbsListView) refreshableView).getLastVisiblePosition();
            // 允许相差一个位置，最终由下面的getBottom()判断
            if (lastVisiblePosition >= lastItemPosition - 1) {
                // The last visible position is turned into a child index, capped at the last
                // child. With count 20, last visible 18, first visible 10 and 9 children, the
                // check 18 >= 18 passes and the index is min(8, 8) = 8.
                final int childIndex = Math.min(lastVisiblePosition
                                - ((AbsListView) refreshableView).getFirstVisiblePosition(),
                        ((AbsListView) refreshableView).getChildCount() - 1);
                final View lastVisibleChild = ((AbsListView) refreshableView).getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    // The last child's bottom, in the list's own coordinates, at or above the
                    // list's height counts as reaching the end.
                    return lastVisibleChild.getBottom() <= ((AbsListView) refreshableView).getHeight();
                }
            }
            // Two or more rows past the last visible one, or no child at that index, means the end
            // is not reached.
            return false;
        }
    }

    public void setFooterNoMoreDataText(String text) {
        // A null or empty text is ignored, so the footer's current text stays.
        if (!TextUtils.isEmpty(text)) {
            // The cast relies on the footer coming from createFooterLoadingLayout, which always
            // builds a RefreshFooterLayout.
            RefreshFooterLayout footer = (RefreshFooterLayout) getFooterLoadingLayout();
            if (footer != null) {
                footer.setNoMoreText(text);
            }
        }
    }
}
