package com.baidu.fb.tradesdk.trade.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.task.PutOrderTask;

/**
 * 封装买入/卖出下单的接口
 */

public final class BuyOrderRequest<T> extends TradeRequest<T> {

    /**
     * 鉴权信息
     */
    public AuthInfo authInfo;

    /**
     * The url code picks the endpoint: 2010107 buys and 2010108 sells; any other code leaves
     * baseUrl as the superclass set it.
     */
    public BuyOrderRequest(Context context, int url) {
        super(url);
        if (2010107 == url) {
            baseUrl = "dobuy";
        } else if (2010108 == url) {
            baseUrl = "dosell";
        }

        // Orders are sent through PutOrderTask whichever side is chosen.
        taskConfig = new PutOrderTask(context);
    }

    /**
     * 根据输入数据构建下单的请求参数
     * @param stockCode 股票代码
     * @param entrustPrice 委托价格
     * @param entrustAmount 委托数量
     * @param exchangeType 交易市场
     * @param pToken 交易token
     * @param authType 鉴权类型
     * @param authValue 鉴权值
     */
    public final void submitBuy(String stockCode, String entrustPrice, String entrustAmount, String exchangeType,
            String pToken,
            String authType, String authValue,
            String brokerId, String accountType, String entrustAccount, String loginAccount) {
        // Order fields go into the request body rather than the query string.
        putBodyParam("stockCode", stockCode);
        putBodyParam("entrustPrice", entrustPrice);
        putBodyParam("entrustAmount", entrustAmount);
        putBodyParam("Ptoken", pToken);
        putBodyParam("exchangeType", exchangeType);

        // Only auth type "2" has its value RSA-encrypted before sending; other types send the
        // value unchanged.
        if (TextUtils.equals(authType, "2")) {
            // If encryption throws, the exception is logged and authValue is left out of the body,
            // while authType is still sent.
            try {
                authValue = LoginHelper.encryptRsa(authValue,
                        LoginHelper.parsePublicKey(AdvertisementLoader.emptyText));
                putBodyParam("authValue", authValue);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        } else {
            putBodyParam("authValue", authValue);
        }
        // authType is added after authValue in both branches.
        putBodyParam("authType", authType);

        putBodyParam("brokerId", brokerId); // 券商名称
        putBodyParam("accountType", accountType); // 账户类型

        // The login account is always RSA-encrypted and sent as "userAccount"; if that fails, the
        // field is omitted and the request still goes on.
        try {
            loginAccount = LoginHelper.encryptRsa(loginAccount,
                    LoginHelper.parsePublicKey(AdvertisementLoader.emptyText));
            putBodyParam("userAccount", loginAccount); // 交易帐号
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // The phone field carries entrustAccount, unencrypted.
        putBodyParam("phone", entrustAccount);

        String mac = CommonEnv.getMac(LoginHelper.getApplication());// 获取Mac地址
        // The MAC address goes into the query parameters, not the body.
        putParam("mac", mac);
    }

    /**
     * 鉴权相关数据
     */
    public static final class AuthInfo {
        /**
         * Immutable copy of the order's stock, price and quantity; all fields are set once in the
         * constructor.
         */
        public final String stockCode;
        public final String stockName;
        public final int quantity;
        public final float price;
        public final String exchangeType;

        /**
         * Parameter order (name, code, exchange type, price, quantity) differs from field order,
         * so check call sites when changing it.
         */
        public AuthInfo(String stockName, String stockCode, String exchangeType,
                float price, int quantity) {
            this.stockName = stockName;
            this.stockCode = stockCode;
            this.price = price;
            this.quantity = quantity;
            this.exchangeType = exchangeType;
        }
    }
}
