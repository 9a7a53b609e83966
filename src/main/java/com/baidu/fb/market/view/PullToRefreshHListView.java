/*
 * Pull-to-refresh container whose scrolling child is a HorizontalTouchListView, with an optional
 * footer that starts loading when the list settles at its end. Touch interception applies the same
 * horizontal-versus-vertical test as the list, so a sideways drag is not handled as a pull. The
 * container registers itself as the list's scroll listener and forwards each scroll callback to
 * one external listener. This lets footer loading and the outside listener both see scroll events.
 */
package com.baidu.fb.market.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.baidu.fb.common.widget.refreshbase.IPullToRefresh.State;
import com.baidu.fb.common.widget.refreshbase.LoadingLayout;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshAdapterBase;

/**
 * 横向拖动的PullToRefreshListView.
 */
public class PullToRefreshHListView extends PullToRefreshAdapterBase
        implements AbsListView.OnScrollListener {

    private HorizontalTouchListView listView;
    private LoadingLayout footerLayout;
    /**
     * Set through setOnScrollListener; while it is null, scroll callbacks are not forwarded.
     */
    private AbsListView.OnScrollListener scrollListener;
    private float downX;
    private float downY;
    private float currentX;
    private float currentY;
    private float totalDeltaX;
    private float totalDeltaY;
    private boolean horizontalDrag;

    public PullToRefreshHListView(Context context) {
        this(context, null);
    }

    public PullToRefreshHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pull-up loading starts disabled; loading at the list end is switched on separately
        // through setScrollLoadEnabled.
        setPullLoadEnabled(false);
    }

    @Override
    protected View createRefreshableView(Context context) {
        listView = new HorizontalTouchListView(context);
        if (Build.VERSION.SDK_INT >= 9) {
            listView.setOverScrollMode(OVER_SCROLL_NEVER);
        }
        listView.setOnScrollListener(this);
        listView.setCacheColorHint(0x00000000);
        return listView;
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        // A footer in LOADING_FAILED keeps that state so the failure stays visible; any other
        // state goes back to RESET.
        if (null != footerLayout && footerLayout.getState() != State.LOADING_FAILED) {
            footerLayout.setState(State.RESET);
        }
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        // The footer built by setScrollLoadEnabled replaces the base footer only while scroll
        // loading is on.
        return isScrollLoadEnabled() ? footerLayout : super.getFooterLoadingLayout();
    }

    @Override
    protected void startLoading() {
        super.startLoading();
        if (null != footerLayout) {
            footerLayout.setState(State.REFRESHING);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean ret = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                horizontalDrag = false;
                totalDeltaY = 0;
                totalDeltaX = 0;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                currentY = event.getY();
                totalDeltaX += Math.abs(currentX - downX);
                totalDeltaY += Math.abs(currentY - downY);
                // Once a gesture is horizontal, this returns false for the rest of it without
                // consulting super, so the child list keeps receiving the events.
                if (totalDeltaX > totalDeltaY || horizontalDrag) {
                    horizontalDrag = true;
                    return ret;
                }
                horizontalDrag = false;
                downX = currentX;
                downY = currentY;
        }

        ret = super.onInterceptTouchEvent(event);
        return ret;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (null != scrollListener) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading starts only when scroll loading is on, the footer has not reached NO_MORE_DATA,
        // scrolling has stopped or is flinging, and the base class reports it is ready for
        // pull-up. The external listener is notified afterwards in every case.
        if (isScrollLoadEnabled() && (null == footerLayout || footerLayout.getState() != State.NO_MORE_DATA)
                && (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState
                    || AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState)
                && isReadyForPullUp()) {
            startLoading();
        }
        if (null != scrollListener) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setHasMoreData(boolean hasMoreData) {
        // When scroll loading is on, getFooterLoadingLayout returns footerLayout, so the same
        // footer receives the state twice. Otherwise the base footer is updated too.
        State state = hasMoreData ? State.RESET : State.NO_MORE_DATA;
        if (null != footerLayout) {
            footerLayout.setState(state);
        }
        LoadingLayout footerLoadingLayout = getFooterLoadingLayout();
        if (null != footerLoadingLayout) {
            footerLoadingLayout.setState(state);
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Stores the listener instead of handing it to the list, because the list must keep
        // reporting to this object, which then forwards each callback.
        scrollListener = listener;
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            // The footer is built once, wrapped in a FrameLayout and added to the list as a
            // non-selectable footer view. Later calls only show or hide it.
            if (null == footerLayout) {
                FrameLayout layout = new FrameLayout(getContext());
                footerLayout = createFooterLoadingLayout(getContext());
                layout.addView(footerLayout);
                listView.addFooterView(layout, null, false);
            }
            footerLayout.show(true);
        } else if (null != footerLayout) {
            footerLayout.show(false);
        }
    }

}
