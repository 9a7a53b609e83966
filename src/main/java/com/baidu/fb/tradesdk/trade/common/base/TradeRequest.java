/*
 * Base class for trade requests: a subclass sets baseUrl and its parameters, and prepareUrl then
 * builds fullUrl from the trade URL template, the device IMEI and every entry of params,
 * URL-encoded. The set*Params helpers put broker, account type, phone and an RSA-encrypted user
 * account into the body, and add a mac entry through putParam. prepareUrl reads params only when
 * it is called, so entries added after it runs are missing from fullUrl.
 */
package com.baidu.fb.tradesdk.trade.common.base;

import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.config.ServerUrls;
import com.baidu.fb.net.response.BaseRequest;

import java.util.Map;

/**
 * 交易请求基类
 * 
 * @param <T>
 */
public class TradeRequest<T> extends BaseRequest<T> {
    public boolean ignoreError;

    public TradeRequest(int requestId) {
        super(requestId);
        // Every trade request starts with ignoreError false; a caller that wants a different value
        // must set it after construction.
        ignoreError = false;
    }

    /**
     * 根据baseUrl和params来设置请求的地址
     */
    @Override
    public final void prepareUrl() {
        // The superclass step runs first; fullUrl is then assigned at the end of this method,
        // replacing any value that step left there.
        super.prepareUrl();
        StringBuilder sb = new StringBuilder();
        // The template receives two format arguments, baseUrl and the IMEI, so a PTokenRequest
        // puts "getptoken" in the first slot.
        sb.append(String.format(ServerUrls.BDJR_TRADE_URL, this.baseUrl,
                CommonEnv.getIMEI(LoginHelper.getApplication())));
        // With null params the URL is just the filled template; otherwise, for params {a=1, b=x
        // y}, the method appends "&a=1&b=" followed by the encoded form of "x y", in the map's
        // iteration order.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                sb.append('&').append(param.getKey()).append('=')
                        .append(LoginHelper.urlEncode(param.getValue()));
            }
        }
        fullUrl = sb.toString();
    }

    /**
     * 设置交易请求的参数 带参转换成字符串类型
     * 
     * @param brokerId
     *            证券公司标识
     * @param accountType
     *            账户类型
     * @param tradeToken
     *            交易用的Token
     * @param phone
     *            手机号码
     * @param userAccount
     *            用户账号
     */
    public final void setLoginParams(int brokerId, int accountType, String tradeToken,
            String phone, String userAccount) {
        // The int arguments become decimal strings, so brokerId 12 and accountType 0 are sent as
        // "12" and "0".
        setTradeParams(String.valueOf(brokerId), String.valueOf(accountType), tradeToken, phone,
                userAccount);
    }

    /**
     * 设置交易请求的参数
     * 
     * @param brokerId
     *            证券公司标识
     * @param accountType
     *            账户类型
     * @param tradeToken
     *            交易Token
     * @param phone
     *            手机号码
     * @param userAccount
     *            用户账号
     */
    public final void setTradeParams(String brokerId, String accountType, String tradeToken,
            String phone, String userAccount) {
        putBodyParam("brokerId", brokerId);
        putBodyParam("accountType", accountType);
        putBodyParam("tradeToken", tradeToken);
        // If key parsing or encryption throws, the exception is only logged and userAccount is
        // left out of the body, but phone and mac below are still set.
        try {
            String encryptedUserAccount = LoginHelper.encryptRsa(userAccount,
                    LoginHelper.parsePublicKey(AdvertisementLoader.emptyText));
            putBodyParam("userAccount", encryptedUserAccount);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        putBodyParam("phone", phone);
        // mac goes through putParam rather than into the body, unlike the other values.
        putParam("mac", CommonEnv.getMac(LoginHelper.getApplication()));
    }

    /**
     * 设置身份验证请求的参数
     * 
     * @param brokerId
     *            证券公司标识
     * @param accountType
     *            账户类型
     * @param authValue
     *            认证值
     * @param authValueToEncrypt
     *            需加密的认证值，为空时使用authValue
     * @param phone
     *            手机号码
     * @param userAccount
     *            用户账号
     */
    public final void setAuthParams(String brokerId, String accountType, String authValue,
            String authValueToEncrypt, String phone, String userAccount) {
        putBodyParam("brokerId", brokerId);
        putBodyParam("accountType", accountType);
        // One try block covers both encryptions: if the authValue encryption throws, authType 2 is
        // already stored but authValue is not, and userAccount is skipped as well; phone and mac
        // are still set afterwards.
        try {
            // An empty or null authValueToEncrypt sends authValue in plain form with authType 1;
            // otherwise the encrypted value is sent with authType 2.
            if (TextUtils.isEmpty(authValueToEncrypt)) {
                putBodyParam("authType", 1);
                putBodyParam("authValue", authValue);
            } else {
                putBodyParam("authType", 2);
                putBodyParam("authValue",
                        LoginHelper.encryptRsa(authValueToEncrypt,
                                LoginHelper.parsePublicKey(AdvertisementLoader.emptyText)));
            }

            String encryptedUserAccount = LoginHelper.encryptRsa(userAccount,
                    LoginHelper.parsePublicKey(AdvertisementLoader.emptyText));
            putBodyParam("userAccount", encryptedUserAccount);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        putBodyParam("phone", phone);
        putParam("mac", CommonEnv.getMac(LoginHelper.getApplication()));
    }

}
