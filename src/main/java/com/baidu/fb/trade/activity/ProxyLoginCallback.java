/*
 * Trade-queue callback that reports the outcome of a login started by TradeActivityStartProxy: an
 * error reports failure, while an account error or an account status reports success to the proxy.
 * When a status change for task 200 arrives and the proxy's intent asks for gesture setup, it also
 * applies the gesture-lock settings.
 */
package com.baidu.fb.trade.activity;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.fb.trade.queue.SimpleTradeCallback;

final class ProxyLoginCallback extends SimpleTradeCallback {

    private TradeActivityStartProxy proxy;

    ProxyLoginCallback(TradeActivityStartProxy tradeActivityStartProxy) {
        this.proxy = tradeActivityStartProxy;
    }

    @Override
    public void onError(int code, String msg) {
        // In every override the base handler runs before the proxy is told.
        super.onError(code, msg);
        proxy.onLoginResult(false);
    }

    @Override
    public void onStatusChanged(int taskId, boolean isPre) {
        super.onStatusChanged(taskId, isPre);
        // Any other task id gets only the base handling.
        if (taskId == 200) {
            try {
                if (proxy.getIntent().getBooleanExtra("KEY_GESUTRE_SETTING", false)) {
                    // Gesture setup is applied only when LoginHelper reports no network
                    // connection and the gesture lock is off, as in the proxy's onCreate; a login
                    // exception skips it without error.
                    if (!LoginHelper.isNetworkConnected(proxy) && !LoginHelper.isGestureEnabled()) {
                        // The proxy records that the gesture setting was applied, and the two
                        // LoginHelper setters are called with opposite values.
                        proxy.gestureSettingApplied = true;
                        LoginHelper.setGestureEnabled(true);
                        LoginHelper.setGestureEnabled2(false);
                    }
                }
            } catch (BaiduAccountNotLoginException ex) {
            }
        }
    }

    @Override
    public void onAccountError(TradeAccount account, String tradeToken) {
        super.onAccountError(account, tradeToken);
        // An account error still counts as a completed login for the proxy.
        proxy.onLoginResult(true);
    }

    @Override
    public void onAccountStatus(TradeAccount account, String message, boolean isPre) {
        super.onAccountStatus(account, message, isPre);
        proxy.onLoginResult(true);
    }
}
