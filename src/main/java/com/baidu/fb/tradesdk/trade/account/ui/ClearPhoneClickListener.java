/*
 * Empties the fragment's phone input and hides its delete button on each click, using INVISIBLE so
 * the button keeps its space in the layout.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

/**
 * 输入手机号页面，清除手机号的监听器
 *
 */
final class ClearPhoneClickListener implements View.OnClickListener {

    private TradeLoginInputPhoneFragment fragment;

    ClearPhoneClickListener(TradeLoginInputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.phoneInput.setText("");
        this.fragment.deleteButton.setVisibility(View.INVISIBLE);
    }
}
