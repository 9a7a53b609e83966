/*
 * Login callback of the price-alert button; on success it records the A_pricealert_login event
 * against the listener's fragment activity and does nothing else.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import com.baidu.fb.activity.login.LoginCallback;
import com.baidu.fb.common.util.LogUtil;

/**
 * 登录成功回调处理
 */
final class PriceAlertLoginCallback implements LoginCallback {

    private PriceAlertClickListener clickListener;

    PriceAlertLoginCallback(PriceAlertClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onLoginSuccess() {
        LogUtil.recordUserTapEvent(clickListener.fragment.getActivity(), "A_pricealert_login",
                "A_pricealert_login");
    }
}
