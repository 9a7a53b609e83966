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
        // Toggling is ignored until detail data is present, so an empty table is never switched
        // in.
        if (fragment.hasDetailData()) {
            fragment.toggleDetailTable();
        }
    }
}
