/*
 * Builds the request that submits a new-stock subscription order, typed to NewStockData. create
 * puts account type and broker in as params and the stock code, amount, price, PToken and exchange
 * type in as body params, then chooses the authentication fields from whether a password was
 * given.
 */
package com.baidu.fb.trade.purchase.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.trade.purchase.data.NewStockData;
import com.baidu.fb.trade.transfer.task.TransferTask;

/**
 * 提交新股申购
 */
public final class DoNewStockRequest<T> extends BaseRequest<T> {
    private DoNewStockRequest(Context ctx, Class<T> clazz) {
        super(2010201);
        this.taskConfig = new TransferTask<T>(ctx, clazz);
        this.baseUrl = "DoNewStock";
    }

    /**
     * 新股申购-提交接口
     */
    public static com.baidu.fb.net.response.BaseRequest<NewStockData> create(Context ctx, String accountType,
                                                               String broker, String stockcode, String entrustAmount,
                                                               String entrustPrice, String secret, String password,
                                                               String token, String exchangeType) {
        DoNewStockRequest<NewStockData> request =
                new DoNewStockRequest<NewStockData>(ctx, NewStockData.class);
        request.putParam("accountType", accountType);
        request.putParam("brokerId", broker);
        request.putBodyParam("stockCode", stockcode);
        request.putBodyParam("entrustAmount", entrustAmount);
        request.putBodyParam("entrustPrice", entrustPrice);
        request.putBodyParam("Ptoken", token);
        request.putBodyParam("exchangeType", exchangeType);
        // Example: an empty password sends authType 1 with the secret itself; a non-empty password
        // sends authType 2 with the password RSA-encrypted under the key parsed from
        // LoginHelper.publicKeyText.
        if (TextUtils.isEmpty(password)) { // password 为空时以 secret 作为认证值
            request.putBodyParam("authType", 1);
            request.putBodyParam("authValue", secret);
        } else {
            request.putBodyParam("authType", 2);
            try {
                request.putBodyParam("authValue",
                        LoginHelper.encryptRsa(password, LoginHelper.parsePublicKey(LoginHelper.publicKeyText)));
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        return request;
    }
}
