/*
 * Before each draw pass, asks the host to recompute its footer height while the fragment is
 * attached, and lets the draw go ahead.
 */
package com.baidu.fb.portfolio.stocklist;

import android.view.ViewTreeObserver;

/**
 * 绘制前更新列表底部高度
 *
 *
 */
final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    /**
     * 宿主
     */
    private PortfolioListFragment fragment;

    PreDrawListener(PortfolioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // Once the fragment is detached, the update is skipped.
        if (fragment.isAdded()) {
            fragment.updateFooterHeight();
        }
        // Returning true lets the frame draw, whereas false would cancel it.
        return true;
    }
}
