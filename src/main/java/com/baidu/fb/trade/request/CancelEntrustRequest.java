/*
 * Cancels an order with command 2010112 and base URL DoCancel, handled by CancelOrderTask. The
 * order number and authentication go into the body, while the broker and account type go into the
 * query.
 */
package com.baidu.fb.trade.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.trade.task.CancelOrderTask;

/**
 * 撤单接口。
 */
public final class CancelEntrustRequest<T> extends BaseRequest<T> {
    public String cancelEntrustNo;

    /**
     * 撤单接口。
     */
    public CancelEntrustRequest(Context context) {
        super(2010112);
        this.baseUrl = "DoCancel";
        this.taskConfig = new CancelOrderTask(context);
    }

    /**
     * Any authtype other than "2" sends authValue exactly as given.
     */
    public final void buildCancelEntrustParams(String entrustNo, String authtype, String authvalue, String brokerId, String accountType) {
        putBodyParam("entrustNo", entrustNo);
        putBodyParam("authType", authtype);
        if (TextUtils.equals(authtype, "2")) {
            // If parsing the key or encrypting throws, the exception is only logged and no
            // authValue body parameter is added.
            try {
                // authType 为 2 时认证值需用公钥加密
                putBodyParam("authValue", LoginHelper.encryptRsa(authvalue, LoginHelper.parsePublicKey(LoginHelper.publicKeyText)));
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        } else {
            putBodyParam("authValue", authvalue);
        }

        // Unlike addCommonParams, these are added with no emptiness check, and no queryToken is
        // sent.
        putParam("brokerId", brokerId);
        putParam("accountType", accountType);
    }

}
