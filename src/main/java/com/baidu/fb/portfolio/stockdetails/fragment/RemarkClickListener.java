/*
 * Opens the comment screen for the fragment's stock when an account is signed in, otherwise opens
 * login with a RemarkLoginCallback, and closes the more-options popup in both cases. The stock
 * fields copied into the IntentListStruct are the same set the price-alert button sends.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsRemarkActivity;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 股票评论响应事件
 */
final class RemarkClickListener implements View.OnClickListener {

    /**
     * Package-visible so that RemarkLoginCallback can reach the fragment's activity.
     */
    final StockDetailsfragmentBase fragment;

    /**
     * Handed unchanged to StockDetailsRemarkActivity.start.
     */
    private int requestCode;

    RemarkClickListener(StockDetailsfragmentBase fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(View v) {
        // The event is recorded before the login check, so taps by signed-out users are counted
        // too.
        String recordPointStr = "A_Stk_Comm";
        LogUtil.recordUserTapEvent(fragment.getActivity(), recordPointStr, recordPointStr);
        if (SapiAccountManager.getInstance().isLogin()) {
            IntentListStruct struct = new IntentListStruct();
            struct.exchange = fragment.market;
            struct.asset = fragment.stockType;
            struct.code = fragment.stockCode;
            struct.uniqueCode = fragment.fullCode;
            struct.name = fragment.stockName;
            struct.price = fragment.closePrice;
            struct.netChange = fragment.netChange;
            struct.netChangeRatio = fragment.netChangeRatio;
            StockDetailsRemarkActivity.start(fragment.getActivity(), this.requestCode, struct);
        } else {
            LoginActivity.startWithCallback(fragment.getActivity(), new RemarkLoginCallback(this), LoginFromType.STOCKDET.value);
        }
        fragment.moreMenu.dismiss();
    }
}
