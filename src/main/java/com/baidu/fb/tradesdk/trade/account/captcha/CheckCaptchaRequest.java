/*
 * Builds the request that checks an SMS captcha. Only the static check factory creates instances.
 * It fixes the result type to VarifyCodeResult and adds broker id, account type, captcha id and
 * code as body params. The constructor passes 2010118 to TradeRequest, sets a TransferTask built
 * from the context and result class, and uses "CheckCaptcha" as base url.
 */
package com.baidu.fb.tradesdk.trade.account.captcha;

import android.content.Context;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.tradesdk.trade.account.data.VarifyCodeResult;
import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;
import com.baidu.fb.tradesdk.trade.transfer.task.TransferTask;

/**
 * 
 * 校验验证码
 * 
 * @param <T> 返回的数据类型。
 */
public final class CheckCaptchaRequest<T> extends TradeRequest<T> {

    private CheckCaptchaRequest(Context context, Class<T> clazz) {
        super(2010118);
        this.taskConfig = new TransferTask<T>(context, clazz);
        this.baseUrl = "CheckCaptcha";
    }

    /**
     * 校验短信确认码
     * 
     * @param context 上下文
     * @param brokerId 证券商Id
     * @param accountType 帐户类型
     * @param captchaId 确认码Id
     * @param captchaCode 确认码
     * 
     * @return 请求
     */
    public static BaseRequest<VarifyCodeResult> check(Context context, String brokerId, String accountType,
            String captchaId, String captchaCode) {
        // The class given here is what TransferTask receives as the response type.
        CheckCaptchaRequest<VarifyCodeResult> request = new CheckCaptchaRequest<VarifyCodeResult>(context, VarifyCodeResult.class);
        request.putBodyParam("brokerId", brokerId);
        request.putBodyParam("accountType", accountType);
        request.putBodyParam("captchaId", captchaId);
        request.putBodyParam("captchaCode", captchaCode);
        return request;
    }
}
