/*
 * Handles the open-account link on the agreement screen: it records two tap events, one for the
 * click and one marking a new-account user, then calls TradeAccountActivity.refreshIfEnabled to
 * obtain an opening URL.
 */
package com.baidu.fb.trade.account.ui;

import android.text.TextUtils;
import android.view.View;

import com.baidu.fb.common.util.LogUtil;

final class OpenAccountClickListener implements View.OnClickListener {
    private AgreementFragment fragment;

    OpenAccountClickListener(AgreementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_trade_admit_openacc_click", "A_trade_admit_openacc_click");
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_trade_newacc_user", "A_trade_newacc_user");
        String openUrl = TradeAccountActivity.refreshIfEnabled();
        // 返回值未被使用
        TextUtils.isEmpty(openUrl);
    }
}
