/*
 * Builds the request that checks a verification code. It is shaped like the send-code request but
 * uses type 2010301 and the endpoint checkverifycode. create puts its two arguments under the
 * transId and code keys. The reply is parsed into CheckVerifyCodeResponse, which declares no
 * fields.
 */
package com.baidu.fb.trade_us_robinhood.account.request;

import android.content.Context;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.trade_us_robinhood.account.model.CheckVerifyCodeResponse;
import com.baidu.fb.trade_us_robinhood.net.request.UrlEncodedRequest;
import com.baidu.fb.trade_us_robinhood.net.task.HttpMessageTask;

/**
 * 校验验证码
 *
 * @param <T> 请求数据类型
 */
public final class VerifyCodeRequest<T>  extends UrlEncodedRequest<T> {

    private VerifyCodeRequest(Context context, Class<T> clazz) {
        super(2010301);
        taskConfig = new HttpMessageTask<T>(context, clazz);
        // The name is written in lower case, unlike SendVerifyCode, and is inserted into the URL
        // template exactly as given.
        baseUrl = "checkverifycode";
    }
    
    public static BaseRequest<CheckVerifyCodeResponse> create(Context context,
                    String transId, String verifyCode) {
        VerifyCodeRequest<CheckVerifyCodeResponse> request =
                new VerifyCodeRequest<CheckVerifyCodeResponse>(context,
                                CheckVerifyCodeResponse.class);
        request.putBodyParam("transId", transId);
        request.putBodyParam("code", verifyCode);
        return request;
    }
}
