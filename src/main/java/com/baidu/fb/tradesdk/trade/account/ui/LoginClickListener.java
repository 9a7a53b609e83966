/*
 * On each click, asks the fragment's login activity to pop the current fragment; this listener
 * sends no phone data itself.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

/**
 * 输入手机号页面，触发登录的监听器
 *
 */
final class LoginClickListener implements View.OnClickListener {

    private TradeLoginInputPhoneFragment fragment;

    LoginClickListener(TradeLoginInputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.loginActivity.popFragment();
    }
}
