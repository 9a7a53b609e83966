package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.sapi2.SapiAccountManager;

final class NewStockBuyRemindClickListener implements View.OnClickListener {

    private NewStockDetailFragment fragment;

    NewStockBuyRemindClickListener(NewStockDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tap is logged before any check, so it is recorded even when offline or logged out.
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_NewStkDetail_BuyRemind", "A_NewStkDetail_BuyRemind");
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(FbApplication.getInstance().getString(R.string.msg_network_error));
            return;
        }
        // The checks run in order: network, then login, then the reminder state. Only when the
        // reminder is already on is notice type 2 set.
        SapiAccountManager manager = SapiAccountManager.getInstance();
        if (!manager.isLogin()) {
            // The login result comes back under NewStockDetailFragment.REQUEST_CODE.
            LoginActivity.startForResult(fragment.getActivity(), NewStockDetailFragment.REQUEST_CODE, LoginFromType.MARKET_NEW_DETAIL.value);
        } else if (!fragment.purchaseChecked) {
            // While the reminder is off, the click asks for confirmation before turning it on.
            NewStockDetailFragment.showPurchaseAlertDialog(fragment);
        } else {
            NewStockDetailFragment.requestPurchaseNotice(fragment, 2);
        }
    }
}
