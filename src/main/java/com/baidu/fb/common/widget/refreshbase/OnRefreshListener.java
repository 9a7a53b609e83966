package com.baidu.fb.common.widget.refreshbase;

import android.view.View;

/**
 * 下拉刷新和上拉加载的监听，不带拉动的View
 *
 * @param <T> 下拉刷新所承载的View
 */
public interface OnRefreshListener<T extends View> {

    void onPullDownToRefresh();

    void onPullUpToRefresh();

    /**
     * 重新加载全部数据。控件自身不调用它：加载失败的尾部经 onPullUpToRefresh 重试
     */
    default void onReload() {
    }
}
