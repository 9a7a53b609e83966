/*
 * Click listener bound to a comparison detail fragment. Every click calls that fragment's
 * exitCompare, whichever view was clicked.
 */
package com.baidu.fb.contrast.fragment;

import android.view.View;

/**
 * 对比详情页面的按钮点击监听。
 *
 */
final class ContrastDetailRefreshClickListener implements View.OnClickListener {
    private ContrastDetailFragment fragment;

    /**
     * 构造函数。
     * @param contrastDetailFragment 指定的fragment
     */
    ContrastDetailRefreshClickListener(ContrastDetailFragment contrastDetailFragment) {
        fragment = contrastDetailFragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.exitCompare();
    }
}
