/*
 * Builds the request that sends an SMS captcha to a phone. The static send factory is the only way
 * to get one. It fixes the result type to GetVarifyCodeResult and adds phone, broker id and
 * account type as body params. The constructor passes 2010117 to TradeRequest, builds a
 * TransferTask from the context and result class, and sets "SendCaptcha" as base url.
 */
package com.baidu.fb.tradesdk.trade.account.captcha;

import android.content.Context;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.tradesdk.trade.account.data.GetVarifyCodeResult;
import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.transfer.task.TransferTask;

/**
 * 
 * 发送验证码
 * 
 * @param <T> 返回的数据类型。
 */
public final class SendCaptchaRequest<T> extends TradeRequest<T> {

    private SendCaptchaRequest(Context context, Class<T> clazz) {
        super(2010117);
        this.taskConfig = new TransferTask<T>(context, clazz);
        this.baseUrl = "SendCaptcha";
    }

    /**
     * 发送短信确认码
     * 
     * @param context 上下文
     * @param brokerId 证券商Id
     * @param accountType 帐户类型
     * @param phone 手机号
     * 
     * @return 请求
     */
    public static BaseRequest<GetVarifyCodeResult> send(Context context, String brokerId, String accountType,
            String phone) {
        SendCaptchaRequest<GetVarifyCodeResult> request =
                new SendCaptchaRequest<GetVarifyCodeResult>(context, GetVarifyCodeResult.class);
        // The phone number travels under the body key "mobile".
        request.putBodyParam("mobile", phone);
        request.putBodyParam("brokerId", brokerId);
        request.putBodyParam("accountType", accountType);
        return request;
    }
}
