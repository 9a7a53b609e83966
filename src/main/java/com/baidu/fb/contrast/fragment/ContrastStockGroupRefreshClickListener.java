/*
 * Click listener bound to a stock group comparison fragment. Each click calls that fragment's
 * returnToActivity, whichever view was clicked, so the leaving logic stays in the fragment.
 */
package com.baidu.fb.contrast.fragment;

import android.view.View;

/**
 * 分组页面按钮的点击事件。
 *
 */
final class ContrastStockGroupRefreshClickListener implements View.OnClickListener {
    private ContrastStockGroupFragment fragment;

    /**
     * 监听构造函数。
     * @param contrastStockGroupFragment 相应的Fragment
     */
    ContrastStockGroupRefreshClickListener(ContrastStockGroupFragment contrastStockGroupFragment) {
        fragment = contrastStockGroupFragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.returnToActivity();
    }
}
