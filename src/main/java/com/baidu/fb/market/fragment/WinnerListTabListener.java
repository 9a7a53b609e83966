/*
 * Receives refresh callbacks from the tab base fragment but acts only on subtitle changes, showing
 * the new subtitle as a toast in the fragment's subtitle view.
 */
package com.baidu.fb.market.fragment;

/**
 * 设置子标题的监听器
 */
final class WinnerListTabListener implements TabBaseFragment.RefreshListener {

    private WinnerListFragment fragment;

    /**
     * 设置子标题的监听器
     */
    WinnerListTabListener(WinnerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefreshStop(int updateCount) {
        //空函数体
    }

    @Override
    public final void onSubTitleChanged(String subTitle) {
        // The null check skips the toast while the subtitle view is not set.
        if (fragment.subTitleView != null) {
            fragment.subTitleView.showToast(subTitle);
        }
    }

    @Override
    public final void onRefreshStart() {
        //空函数体
    }
}
