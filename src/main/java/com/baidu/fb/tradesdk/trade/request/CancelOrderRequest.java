/*
 * Builds an order-cancel submission: the constructor binds code 2010112, the "DoCancel" endpoint
 * and a CancelOrderTask, and submitCancel fills the parameters. Order, stock, auth and account
 * fields go through putBodyParam, while the MAC address alone goes through putParam. The login
 * account is RSA-encrypted before being sent as userAccount, and the auth value is encrypted the
 * same way when authType is "2".
 */
package com.baidu.fb.tradesdk.trade.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.task.CancelOrderTask;

public final class CancelOrderRequest<T> extends TradeRequest<T> {
    public String orderNo;

    /**
     * 根据输入数据构建撤销请求
     * @param brokerId 券商ID
     * @param accountType 账户类型
     */
    public final void submitCancel(String entrustNo, String stockCode, String exchangeType, String entrustBs,
            String authType, String authValue, String brokerId, String accountType, String entrustAccount,
            String loginAccount) {
        putBodyParam("entrustNo", entrustNo);
        putBodyParam("stockCode", stockCode);
        putBodyParam("exchangeType", exchangeType);
        putBodyParam("entrustBs", entrustBs);

        // authType is put before the branch, so it is sent even when encrypting authValue fails.
        putBodyParam("authType", authType);
        // Only the exact string "2" triggers encryption; if parsing the key or encrypting throws,
        // the exception is logged and authValue is left out of the body.
        if (TextUtils.equals(authType, "2")) {
            try {
                authValue = LoginHelper.encryptRsa(authValue, LoginHelper.parsePublicKey(AdvertisementLoader.emptyText));
                putBodyParam("authValue", authValue);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        } else {
            putBodyParam("authValue", authValue);
        }
        putBodyParam("brokerId", brokerId);
        putBodyParam("accountType", accountType);

        // A failure here is logged and userAccount is omitted, while phone and mac are still
        // added.
        try {
            loginAccount = LoginHelper.encryptRsa(loginAccount,
                    LoginHelper.parsePublicKey(AdvertisementLoader.emptyText));
            putBodyParam("userAccount", loginAccount); // 交易帐号
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // The entrustAccount argument travels under the key phone.
        putBodyParam("phone", entrustAccount);

        String mac = CommonEnv.getMac(LoginHelper.getApplication());// 获取Mac地址
        putParam("mac", mac);
    }

    public CancelOrderRequest(Context context) {
        super(2010112);
        baseUrl = "DoCancel";
        taskConfig = new CancelOrderTask(context);
    }
}
