/*
 * Handles a pick from the dividend side list by first checking the network and then login. Only
 * when both pass does it ask the setting fragment to add the chosen dividend; each failed check
 * shows its own toast and sends nothing.
 */
package com.baidu.fb.portfolio.simulation.fragment;

import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.hot.view.ScrollSideBar;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.MyStockDividend;

/**
 * 派息列表点击事件
 *
 */
final class DividendItemClickListener implements ScrollSideBar.OnItemSelectListener {

    private WinLossSettingFragment fragment;

    DividendItemClickListener(WinLossSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelect(int position) {
        // 列表点击消息处理
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(R.string.win_loss_setting_action_add_dividend_error);
        } else if (SapiAccountManager.getInstance().isLogin()) {
            LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Stk_Profit_Setting_To_Bonus",
                    "A_Stk_Profit_Setting_To_Bonus");
            // The loading dialog appears before the request. The selected position indexes
            // fragment.dividends directly, so that list must match the rows shown in the side bar.
            fragment.showLoadingDialog();
            MyStockDividend dividend = fragment.dividends.get(position);
            fragment.addDividend(dividend.date, dividend.plan);
        } else {
            ToastUtil.showToast(R.string.win_loss_setting_action_add_dividend_error_login);
        }
    }
}
