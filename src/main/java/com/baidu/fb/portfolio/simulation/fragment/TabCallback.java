/*
 * Refresh callback from the tab base fragment. Only a subtitle change is acted on, shown as a
 * toast on the setting fragment's subtitle view when that view exists; start and stop are ignored.
 */
package com.baidu.fb.portfolio.simulation.fragment;

import com.baidu.fb.market.fragment.TabBaseFragment;

/**
 * 刷新回调
 *
 */
final class TabCallback implements TabBaseFragment.RefreshListener {

    private WinLossSettingFragment fragment;

    TabCallback(WinLossSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubTitleChanged(String subTitle) {
        // 更新副标题
        if (fragment.subTitleView != null) {
            fragment.subTitleView.showToast(subTitle);
        }
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void onRefreshStop(int result) {
    }
}
