/*
 * Click listener for the verify-phone confirm button that sends the entered SMS code for checking.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade_us_robinhood.account.request.VerifyCodeRequest;
import com.baidu.fb.trade_util.AccountCacher;
import com.baidu.fb.trade_util.CPResourceUtil;

final class SubmitVarifyClickListener implements View.OnClickListener {
    private TradeLoginVarifyPhoneFragment fragment;

    SubmitVarifyClickListener(TradeLoginVarifyPhoneFragment tradeLoginVarifyPhoneFragment) {
        fragment = tradeLoginVarifyPhoneFragment;
    }

    @Override
    public final void onClick(View view) {
        // The keyboard is hidden first, so it is dismissed even when the network check fails.
        AccountCacher.hideKeyboard(fragment.activity);
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
        } else {
            // Loading blocks further taps until onLoginResult or onCancel calls stopLoading.
            fragment.startLoading();
            TradeLoginActivity.LoginState state = fragment.activity.getLoginState();
            String code = fragment.codeInput.getText().toString();
            // The request pairs the typed code with the transId held in the activity's login
            // state; the code is sent as typed, including when empty.
            state.activity.sendRequest(VerifyCodeRequest.create(state.activity, state.transId, code));
        }

    }
}
