/*
 * Click listener that runs ContrasListFragment.deleteSelected for any click on the view it is
 * attached to, whatever that view's id is.
 */
package com.baidu.fb.contrast.fragment;

import android.view.View;

/**
 * "对比列表"页面的删除按钮点击监听器.
 *
 */
final class ContrastListDeleteClickListener implements View.OnClickListener {
    private ContrasListFragment fragment;

    ContrastListDeleteClickListener(ContrasListFragment fr) {
        fragment = fr;
    }

    /*
     * (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        fragment.deleteSelected();
    }

}
