/*
 * Click listener bound to a stock comparison fragment. Each click calls that fragment's
 * onBackRequested, whichever view was clicked, so the back logic stays in the fragment.
 */
package com.baidu.fb.contrast.fragment;

import android.view.View;

/**
 * 个股对比页面的按钮点击监听。
 *
 */
final class ContrastStockItemRefreshClickListener implements View.OnClickListener {
    private ContrastStockItemFragment fragment;

    /**
     * 监听构造函数。
     *
     * @param contrastStockItemFragment 指定的Fragment
     */
    ContrastStockItemRefreshClickListener(ContrastStockItemFragment contrastStockItemFragment) {
        fragment = contrastStockItemFragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.onBackRequested();
    }

}
