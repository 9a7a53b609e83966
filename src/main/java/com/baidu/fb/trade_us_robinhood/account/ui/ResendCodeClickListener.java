/*
 * Click listener that asks the server to send a new SMS code, using the phone number kept in the
 * login activity's state.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade_us_robinhood.account.request.SendCodeRequest;
import com.baidu.fb.trade_util.CPResourceUtil;

final class ResendCodeClickListener implements View.OnClickListener {
    private TradeLoginVarifyPhoneFragment fragment;

    ResendCodeClickListener(TradeLoginVarifyPhoneFragment tradeLoginVarifyPhoneFragment) {
        fragment = tradeLoginVarifyPhoneFragment;
    }

    @Override
    public final void onClick(View view) {
        // When the network is down, only an error toast is shown and no loading starts, so the
        // screen stays usable.
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
        } else {
            // Loading starts before the request goes out; this blocks the overlay and disables the
            // confirm button and this resend text until stopLoading runs.
            fragment.startLoading();
            TradeLoginActivity.LoginState state = fragment.activity.getLoginState();
            state.activity.sendRequest(SendCodeRequest.create(state.activity, state.phoneNumber));
        }

    }
}
