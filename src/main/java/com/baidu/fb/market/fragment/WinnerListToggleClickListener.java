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
        // Switching lists is ignored until there is data.
        if (fragment.hasData()) {
            fragment.toggleList();
        }
    }
}
