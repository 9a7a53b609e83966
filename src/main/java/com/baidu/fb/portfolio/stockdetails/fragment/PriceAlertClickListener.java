/*
 * Opens the price-alert settings for the fragment's stock, and sends the user to login first when
 * no account is signed in. The stock's market, type, codes, name, price and change values are
 * copied from the fragment into an IntentListStruct. The callback given to login records an event
 * and does not open the settings, so the user taps again after signing in.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.remind.setting.RemindSettingActivity;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 价格提醒响应事件
 */
final class PriceAlertClickListener implements View.OnClickListener {

    /**
     * Package-visible so that the login callback can reach the fragment's activity.
     */
    final StockDetailsfragmentBase fragment;

    /**
     * editMode only selects which tap event is recorded, edit or add.
     */
    private boolean editMode;

    PriceAlertClickListener(StockDetailsfragmentBase fragment, boolean editMode) {
        this.fragment = fragment;
        this.editMode = editMode;
    }

    @Override
    public final void onClick(View v) {
        if (editMode) {
            LogUtil.recordUserTapEvent(fragment.getActivity(), "A_stkdetail_editalert", "A_stkdetail_editalert");
        } else {
            LogUtil.recordUserTapEvent(fragment.getActivity(), "A_stkdetail_addalert", "A_stkdetail_addalert");
        }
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

            RemindSettingActivity.start(fragment.getActivity(), struct);
        } else {
            LoginActivity.startWithCallback(fragment.getActivity(), new PriceAlertLoginCallback(this),
                    LoginFromType.STOCKDET.value);
        }
        // The popup is closed on both paths, signed in or not.
        fragment.moreMenu.dismiss();
    }
}
