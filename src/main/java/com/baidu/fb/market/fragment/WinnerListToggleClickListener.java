package com.baidu.fb.market.fragment;

import android.view.View;

/**
 *
 * 龙虎榜点击切换列表显示的监听器
 *
 */
final class WinnerListToggleClickListener implements View.OnClickListener {

    private WinnerListFragment fragment;

    WinnerListToggleClickListener(WinnerListFragment fragment) {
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
