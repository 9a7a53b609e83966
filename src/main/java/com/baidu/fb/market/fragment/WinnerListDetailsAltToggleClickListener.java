package com.baidu.fb.market.fragment;

import android.view.View;

/**
 *
 * 龙虎榜详情页面点击切换明细显示的监听器
 *
 */
final class WinnerListDetailsAltToggleClickListener implements View.OnClickListener {

    private WinnerListDetailsFragment fragment;

    WinnerListDetailsAltToggleClickListener(WinnerListDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Same guard as the other toggle listener: nothing happens while there are no dates.
        if (fragment.hasDateList()) {
            fragment.showDateSideBar();
        }
    }
}
