/*
 * Passes the adapter's two count callbacks to ContrasListFragment.updateCompareState, which
 * receives the new count plus a flag that tells it which callback fired. The flag is true for a
 * change in the checked count and false for a change in the selected count.
 */
package com.baidu.fb.contrast.fragment;

import com.baidu.fb.contrast.adapter.ContrastAdapter;

/**
 * "对比列表"页面的选择数量改变监听器.
 *
 */
final class ContrastListListener implements ContrastAdapter.CountListener {
    private ContrasListFragment fragment;

    ContrastListListener(ContrasListFragment fr) {
        fragment = fr;
    }

    /*
     * (非 Javadoc)
     * @see
     * com.baidu.fb.contrast.adapter.ContrastAdapter.CountListener#onCheckedChanged
     * (int)
     */
    @Override
    public final void onCheckedChanged(int count) {
        fragment.updateCompareState(true, count);
    }

    /*
     * (非 Javadoc)
     * @see
     * com.baidu.fb.contrast.adapter.ContrastAdapter.CountListener#onSelectedChanged
     * (int)
     */
    @Override
    public final void onSelectedChanged(int count) {
        fragment.updateCompareState(false, count);
    }
}
