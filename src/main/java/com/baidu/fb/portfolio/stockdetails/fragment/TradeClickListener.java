/*
 * Trade menu action: signed-in users go to the win-loss screen when the fragment's pendingRefresh
 * is set and to adding a transaction for this stock otherwise. Signed-out users are sent to login
 * only when the network is up; otherwise a network error toast shows.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;
import android.widget.Toast;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.portfolio.simulation.AddTransactionActivity;
import com.baidu.fb.portfolio.simulation.WinLossActivity;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 交易响应事件
 */
final class TradeClickListener implements View.OnClickListener {

    private StockDetailsfragmentBase fragment;

    TradeClickListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (SapiAccountManager.getInstance().isLogin()) {
            if (fragment.pendingRefresh) {
                WinLossActivity.start(fragment.activity, fragment.intentStruct);
            } else {
                AddTransactionActivity.startForStock(fragment.activity, fragment.intentStruct);
            }
        } else {
            if (NetUtil.isNetOk()) {
                LoginActivity.start(fragment.activity, LoginFromType.PERSONAL.value);
            } else {
                Toast.makeText(fragment.activity, R.string.msg_network_error, Toast.LENGTH_SHORT).show();
            }
        }
        // The popup is closed on every path, including the offline toast.
        fragment.moreMenu.dismiss();
    }
}
