/*
 * Bridges the delete bar's select-all and deselect-all events to ContrasListFragment by calling
 * selectAll or unselectAll on the fragment it was built with. It keeps no state of its own.
 */
package com.baidu.fb.contrast.fragment;

import com.baidu.fb.personal.ui.DeleteBar;

/**
 * "对比列表"页面的删除项Bar监听器.
 *
 */
final class ContrastListDeleteBarListener implements DeleteBar.OnSelectedAllListener {
    private ContrasListFragment fragment;

    ContrastListDeleteBarListener(ContrasListFragment fr) {
        fragment = fr;
    }

    /*
     * (非 Javadoc)
     * @see
     * com.baidu.fb.personal.ui.DeleteBar.OnSelectedAllListener#onSelectAll()
     */
    @Override
    public final void onSelectAll() {
        fragment.selectAll();
    }

    /*
     * (非 Javadoc)
     * @see
     * com.baidu.fb.personal.ui.DeleteBar.OnSelectedAllListener#onDeselectAll()
     */
    @Override
    public final void onDeselectAll() {
        fragment.unselectAll();
    }
}
