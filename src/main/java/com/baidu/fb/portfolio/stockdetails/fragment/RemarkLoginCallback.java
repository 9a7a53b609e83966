/*
 * Login callback of the comment button; on success it records the A_pricealert_login event, the
 * same name the price-alert callback uses, and opens nothing.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import com.baidu.fb.activity.login.LoginCallback;
import com.baidu.fb.common.util.LogUtil;

/**
 * 登录成功回调处理
 */
final class RemarkLoginCallback implements LoginCallback {

    private RemarkClickListener clickListener;

    RemarkLoginCallback(RemarkClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onLoginSuccess() {
        LogUtil.recordUserTapEvent(clickListener.fragment.getActivity(), "A_pricealert_login",
                "A_pricealert_login");
    }
}
