/*
 * Hides the action bar with the fade-out animation while list position 0, the top base-info
 * header, is visible. It shows the bar with the fade-in animation once the list scrolls past that
 * header. Each branch first checks the current visibility, so an animation starts only on a change
 * and not on every scroll callback.
 */
package com.baidu.fb.personal.fragment;

import android.view.View;
import android.widget.AbsListView;

/**
 * 个人页列表的滚动监听器.
 */

final class ShowPersonalScrollListener implements AbsListView.OnScrollListener {

    private ShowPersonalFragment fragment;

    ShowPersonalScrollListener(ShowPersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * ListView滚动的时候，处理标题栏的隐藏与显示
     * @param view listview
     * @param firstVisibleItem 第一个可见的Item
     * @param visibleItemCount 可见Item的个数
     * @param totalItemCount Item的总个数
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { // 滚动时处理标题栏的显示等
        // actionBar is null until onCreateView assigns it, and stays null when that method returns
        // early.
        if (fragment.actionBar != null) {
            if (firstVisibleItem == 0) {
                if (fragment.actionBar.getVisibility() == View.VISIBLE) {
                    fragment.actionBar.setVisibility(View.GONE);
                    fragment.actionBar.startAnimation(fragment.hideAnimation);
                }
            } else {
                if (fragment.actionBar.getVisibility() == View.GONE) {
                    fragment.actionBar.setVisibility(View.VISIBLE);
                    fragment.actionBar.startAnimation(fragment.showAnimation);
                }
            }
        }
    }
}
