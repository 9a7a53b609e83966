/*
 * Routes action callbacks from the trade settings adapter to the setting fragment. Add-dividend
 * opens the dividend list, edit toggles edit mode, and delete sends a request only after network
 * and login checks pass.
 */
package com.baidu.fb.portfolio.simulation.fragment;

import com.baidu.fb.R;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.portfolio.simulation.fragment.adapter.WinLossSettingAdapter;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.TradeDetail;

/**
 * 交易记录管理click回调
 *
 */
final class TradeDetailCallback implements WinLossSettingAdapter.WinLossActionListener {

    private WinLossSettingFragment fragment;

    TradeDetailCallback(WinLossSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddDividend() {
        // 添加派息
        fragment.showDividendList();
    }

    @Override
    public void onDelete(TradeDetail trade) {
        // 删除交易记录
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(R.string.win_loss_setting_error_net_work);
        } else if (SapiAccountManager.getInstance().isLogin()) {
            fragment.showLoadingDialog();
            // pendingDeleteTrade is set only on this path, after deleteTrade is called. When the
            // network or login check fails, it keeps whatever value it had before.
            fragment.deleteTrade(trade);
            fragment.pendingDeleteTrade = trade;
        } else {
            ToastUtil.showToast(R.string.win_loss_setting_error_logout);
        }
    }

    @Override
    public void onEdit() {
        // 编辑交易记录
        fragment.toggleEditMode();
    }
}
