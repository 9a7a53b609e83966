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
}
