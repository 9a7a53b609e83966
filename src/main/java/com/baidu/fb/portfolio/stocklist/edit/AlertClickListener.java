/*
 * Opens the price-alert settings for one row's stock when its alert area is tapped, but only for
 * the asset types listed in the switch. The adapter uses the same set of types to decide whether
 * the bell icon is shown. Logged-in users get a tap event recorded and go to the remind settings
 * screen with a copy of the stock. Anyone else is sent to login with the edit screen's request
 * code, so the result comes back to that screen.
 */
package com.baidu.fb.portfolio.stocklist.edit;

import android.app.Activity;
import android.view.View;

import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.remind.setting.RemindSettingActivity;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.sapi2.SapiAccountManager;

/** 价格提醒 */
final class AlertClickListener implements View.OnClickListener {
    /**
     * Bound when the adapter builds the row; getView creates a new listener on every bind, so this
     * is the row's current stock.
     */
    private StockStruct stock;
    private PortfolioEditAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter 适配器
     * @param stock 自选股基类
     */
    AlertClickListener(PortfolioEditAdapter adapter, StockStruct stock) {
        this.adapter = adapter;
        this.stock = stock;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        // 仅支持提醒的资产类型响应点击
        switch (stock.mAsset) {
            case 0:
            case 4:
            case 5:
            case 14:
            case 15:
            case 17:

                // Only mIsAlert equal to 2 counts as an existing alert; it picks the edit event
                // name over the add one, matching the filled bell the adapter draws for the same
                // value.
                boolean isAlert = false;
                if (stock.mIsAlert == 2) {
                    isAlert = true;
                }

                IntentListStruct intentListStruct = new IntentListStruct();
                intentListStruct.copyFromStockStruct(stock);

                // The adapter's activity serves as context for the event log and for starting
                // either the settings or the login screen.
                Activity activity = adapter.activity;
                if (SapiAccountManager.getInstance().isLogin()) {

                    if (isAlert) {
                        LogUtil.recordUserTapEvent(activity, "A_stkedit_editalert", "A_stkedit_editalert");
                    } else {
                        LogUtil.recordUserTapEvent(activity, "A_stkedit_addalert", "A_stkedit_addalert");
                    }

                    RemindSettingActivity.start(activity, intentListStruct);
                } else {
                    // 跳转到登录页面
                    LoginActivity.startForResult(activity, PortfolioEditActivity.REQUEST_LOGIN,
                            LoginFromType.PFL.value);
                }
                break;
            // Other asset types ignore the tap even though the row's alert area still has this
            // listener.
            default:
                break;
        }
    }

}
