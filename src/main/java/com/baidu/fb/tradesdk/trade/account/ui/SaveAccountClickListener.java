/*
 * On click, stores the typed phone number through AccountCacher under From.GUO_JIN with
 * TradeConstants.secretKey, then calls submitPhone, so the number is saved before submission runs.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

import com.baidu.fb.trade_util.AccountCacher;
import com.baidu.fb.tradesdk.trade.common.base.TradeConstants;

/**
 * 保存用户账号并提交登录的监听器
 *
 */
final class SaveAccountClickListener implements View.OnClickListener {

    private TradeLoginInputPhoneFragment fragment;

    SaveAccountClickListener(TradeLoginInputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AccountCacher.saveGesturePhone(AccountCacher.From.GUO_JIN, this.fragment.phoneInput.getText().toString(),
                TradeConstants.secretKey);
        this.fragment.submitPhone();
    }
}
