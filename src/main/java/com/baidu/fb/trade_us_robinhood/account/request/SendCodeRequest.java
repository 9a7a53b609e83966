/*
 * Builds the request that sends a verification code to a phone number. The private constructor
 * sets type 2010300 and the endpoint name SendVerifyCode, and attaches an HttpMessageTask that
 * parses the reply into the given class. create puts the phone under the mobile key and fixes the
 * reply type to SendVerifyCodeResponse.
 */
package com.baidu.fb.trade_us_robinhood.account.request;

import android.content.Context;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.trade_us_robinhood.account.model.SendVerifyCodeResponse;
import com.baidu.fb.trade_us_robinhood.net.request.UrlEncodedRequest;
import com.baidu.fb.trade_us_robinhood.net.task.HttpMessageTask;

/**
 * 发送验证码
 *
 * @param <T> 请求数据类型
 */
public final class SendCodeRequest<T> extends UrlEncodedRequest<T> {

    private SendCodeRequest(Context context, Class<T> clazz) {
        super(2010300);
        taskConfig = new HttpMessageTask<T>(context, clazz);
        baseUrl = "SendVerifyCode";
    }

    public static BaseRequest<SendVerifyCodeResponse> create(Context context, String phone) {
        SendCodeRequest<SendVerifyCodeResponse> request =
                new SendCodeRequest<SendVerifyCodeResponse>(context, SendVerifyCodeResponse.class);
        request.putBodyParam("mobile", phone);
        return request;
    }
}
