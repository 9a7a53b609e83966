/*
 * Declares the pull-to-refresh contract for a view type T. It has a listener with separate
 * callbacks for pulling down at the top and pulling up at the bottom, and an enum of the states a
 * refreshable view moves through.
 */
package com.baidu.fb.common.widget.refreshbase;

import android.view.View;

/**
 * 下拉刷新抽象接口
 * 
 * @param <T>
 *            指定下拉刷新所承载的View
 */
public interface IPullToRefresh<T extends View> {

    /**
     * 数据监听的接口
     */
    public interface OnRefreshListener<T extends View> {

        public void onPullDownToRefresh(final PullToRefreshBase<T> refreshView);

        public void onPullUpToRefresh(final PullToRefreshBase<T> refreshView);

    }

    /**
     * 数据状态
     * 
     */
    public enum State {
        NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, @Deprecated LOADING, NO_MORE_DATA, LOADING_FAILED
    }
}
