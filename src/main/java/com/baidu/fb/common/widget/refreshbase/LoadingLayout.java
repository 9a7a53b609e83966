/*
 * Base for pull-to-refresh header and footer views: it wraps the content from createLoadingView
 * and turns state changes into hook calls. setState remembers the previous state and calls
 * onStateChanged only on an actual change. onStateChanged then dispatches to one of the empty
 * hooks that subclasses override. getContentSize gives the pull distance the owner uses as its
 * refresh threshold.
 */
package com.baidu.fb.common.widget.refreshbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.fb.common.widget.refreshbase.IPullToRefresh.State;

/**
 * 下拉刷新和上拉加载的头部、尾部布局的基类
 */
public abstract class LoadingLayout extends FrameLayout {

    private View container;
    private State curState = State.NONE;
    private State preState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called from this constructor, so a subclass's createLoadingView runs before that
        // subclass's own field initializers.
        container = createLoadingView(context, attrs);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 显示或隐藏这个布局
     */
    public void show(boolean show) {
        // Nothing changes when the visibility already matches the request.
        if (show == (View.VISIBLE == getVisibility())) {
            return;
        }
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (null != params) {
            // Hiding collapses the content to zero height and makes this view INVISIBLE, not GONE.
            params.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            requestLayout();
        }
        setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置最后更新的时间文本
     */
    public void setLastUpdatedLabel(CharSequence label) {
    }

    public void setState(State state) {
        // Setting the same state twice calls no hook: RESET followed by RESET fires onReset once.
        if (curState != state) {
            preState = curState;
            curState = state;
            onStateChanged(state, preState);
        }
    }

    public State getState() {
        return curState;
    }

    protected State getPreState() {
        return preState;
    }

    /**
     * 拉动的比例，0 到 1
     */
    public void onPull(float scale) {
    }

    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case RESET:
                onReset();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case REFRESHING:
            // REFRESHING and LOADING share the onRefreshing hook; states not listed, such as NONE,
            // call no hook.
            case LOADING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            case LOADING_FAILED:
                onLoadingFailed();
                break;
            default:
                break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onNoMoreData() {
    }

    protected void onLoadingFailed() {
    }

    /**
     * 布局内容的高度，拉动超过它才能刷新
     */
    public abstract int getContentSize();

    protected abstract View createLoadingView(Context context, AttributeSet attrs);
}
