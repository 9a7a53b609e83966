/*
 * Click handler on the details page that asks the fragment to show its date side bar, guarded by
 * the fragment's hasDateList check.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

/**
 *
 * 龙虎榜详情页面点击切换明细显示的监听器
 *
 */
final class WinnerListDetailsToggleClickListener implements View.OnClickListener {

    private WinnerListDetailsFragment fragment;

    WinnerListDetailsToggleClickListener(WinnerListDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The date list opens only once dates have arrived.
        if (fragment.hasDateList()) {
            fragment.showDateSideBar();
        }
    }
}
