package com.baidu.fb.common.widget.refreshbase;

import android.view.View;

/**
 * 下拉刷新和上拉加载的监听
 *
 * @param <T> 下拉刷新所承载的View
 */
public interface RefreshListener<T extends View> {

    /**
     * 下拉刷新
     */
    void onRefresh();

    /**
     * 上拉加载更多
     */
    void onLoadMore();

    /**
     * 重新加载全部数据。控件自身不调用它：加载失败的尾部经 onLoadMore 重试
     */
    default void onReload() {
    }
}
