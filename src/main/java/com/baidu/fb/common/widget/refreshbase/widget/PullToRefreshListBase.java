/*
 * Adds scroll-to-bottom loading to the list refresh views: when scrolling stops or flings at the
 * end, it starts loading and shows a footer added as the list's last row. That footer's state
 * doubles as the more-data flag, so NO_MORE_DATA and LOADING_FAILED both block further auto-loads
 * until setHasMoreData(true) or reloadData resets it. Scroll events reach an outside listener only
 * through this class's setOnScrollListener.
 */
package com.baidu.fb.common.widget.refreshbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.IPullToRefresh.State;
import com.baidu.fb.common.widget.refreshbase.LoadingLayout;

/**
 * 列表类下拉刷新View的共同部分：滚到底部自动加载，列表尾部的加载布局
 *
 * @param <T> 承载的列表
 */
public abstract class PullToRefreshListBase<T extends ListView> extends PullToRefreshAdapterBase<T>
        implements AbsListView.OnScrollListener {

    /**
     * Created on the first setScrollLoadEnabled(true) and kept afterwards; null until then.
     */
    private LoadingLayout scrollFooterLayout;
    private AbsListView.OnScrollListener scrollListener;

    public PullToRefreshListBase(Context context) {
        this(context, null);
    }

    public PullToRefreshListBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pull-up loading starts off, so loading at the end comes from scroll loading unless a
        // caller enables it again.
        setPullLoadEnabled(false);
    }

    /**
     * 子类建好列表后调用
     */
    protected final void initListView(ListView listView) {
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The list keeps a single scroll listener, so setting another one on the list directly
        // would stop auto-loading; use this class's setOnScrollListener.
        listView.setOnScrollListener(this);
        listView.setCacheColorHint(0x00000000);
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        // Keeps the terminal states so completing a load does not replace the no-more or retry
        // text.
        if (null != scrollFooterLayout && scrollFooterLayout.getState() != State.NO_MORE_DATA
                && scrollFooterLayout.getState() != State.LOADING_FAILED) {
            scrollFooterLayout.setState(State.RESET);
        }
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        // Whichever footer is active: the list-row footer under scroll loading, otherwise the base
        // one.
        return isScrollLoadEnabled() ? scrollFooterLayout : super.getFooterLoadingLayout();
    }

    @Override
    protected void startLoading() {
        super.startLoading();
        if (null != scrollFooterLayout) {
            scrollFooterLayout.setState(State.REFRESHING);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (null != scrollListener) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 开启了滚动加载、还有数据、停下或快速滑动中、已到底部时，自动加载
        if (isScrollLoadEnabled() && hasMoreData()
                && (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState
                    || AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState)
                && isReadyForPullUp()) {
            startLoading();
        }
        if (null != scrollListener) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private boolean hasMoreData() {
        return null == scrollFooterLayout || (scrollFooterLayout.getState() != State.NO_MORE_DATA
                && scrollFooterLayout.getState() != State.LOADING_FAILED);
    }

    /**
     * 设置是否还有更多数据，没有时尾部显示没有更多
     */
    public void setHasMoreData(boolean hasMoreData) {
        State state = hasMoreData ? State.RESET : State.NO_MORE_DATA;
        if (null != scrollFooterLayout) {
            scrollFooterLayout.setState(state);
        }
        // Calls super directly so the base footer is updated too, even when the override would
        // return the scroll footer.
        LoadingLayout footer = super.getFooterLoadingLayout();
        if (null != footer) {
            footer.setState(state);
        }
    }

    /**
     * 上拉加载失败：结束加载，尾部显示失败，点击尾部重新加载
     */
    public void onLoadMoreFailed() {
        // Completion runs first, so the failed state is set last and is what the footer keeps.
        onPullUpRefreshComplete();
        LoadingLayout footer = getFooterLoadingLayout();
        if (null != footer) {
            footer.setState(State.LOADING_FAILED);
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            if (null == scrollFooterLayout) {
                FrameLayout layout = new FrameLayout(getContext());
                scrollFooterLayout = createFooterLoadingLayout(getContext());
                layout.addView(scrollFooterLayout);
                getRefreshableView().addFooterView(layout, null, false);
            }
            scrollFooterLayout.show(true);
        } else if (null != scrollFooterLayout) {
            // Disabling only hides the footer; it stays in the list.
            scrollFooterLayout.show(false);
        }
    }

    @Override
    public void reloadData() {
        if (null != scrollFooterLayout) {
            // Clears a no-more or failed footer before reloading so auto-loading works again.
            scrollFooterLayout.setState(State.RESET);
        }
        super.reloadData();
    }
}
