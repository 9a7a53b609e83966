/*
 * Handles TradeLoginRetryRequest the same way TradeLoginHandler handles the first attempt. A Gson
 * request with the body bytes is sent through sendSecureRequest with the stocktrade.der asset.
 * Then the error code and message are copied from the network reply, and the tokens that are
 * present are URL-decoded. After decoding, it also hands the content to setData. Without network
 * it returns -10 and no content.
 */
package com.baidu.fb.trade.login.handler;

import android.content.Context;

import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.GsonRequest;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.trade.login.request.TradeLoginRetryRequest;
import com.baidu.fb.trade.login.result.TradeLoginResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

/**
 * 登录交易系统
 */
public final class TradeLoginRetryHandler implements MessageTask.TaskConfig {

    private Context context;

    public TradeLoginRetryHandler(Context context) {
        this.context = context;
    }

    @Override
    public ResponseMessage<?> process(RequestMessage<?> request) {
        TradeLoginRetryRequest<?> baseRequest = (TradeLoginRetryRequest<?>) request;
        int requestId = baseRequest.getRequestId();
        String url = baseRequest.getUrl();
        HttpRequest httpRequest = new GsonRequest<TradeLoginResult>(requestId,
                1, url, TradeLoginResult.class, baseRequest.getBodyBytes());

        httpRequest.setShortTimeout();

        ContentRequest<TradeLoginResult> response;

        if (NetUtil.isNetOk()) {
            InputStream is;
            NetworkResponse res = null;
            try {
                is = context.getAssets().open("stocktrade.der");
                // An IOException leaves res null, so the response gets no network error fields and
                // no decoded tokens.
                res = AdvertisementCacheEntry.sendSecureRequest(httpRequest, is, null, false);
            } catch (IOException e) {
                LogUtils.logException(e);
            }

            TradeLoginResult content = null;
            if (res != null && !res.isError()) {
                content = (TradeLoginResult) res.data;
            }

            response = new ContentRequest<TradeLoginResult>(requestId, content);

            if (res != null) {
                response.setErrorCode(res.getErrorCode());
                response.setErrorMessage(res.getErrorMessage());
                // Both tokens are decoded independently; a null loginToken is simply left null.
                if (content != null && content.data != null) {
                    try {
                        // 对token进行URLencode解码
                        if (content.data.queryToken != null) {
                            // For example "ab%3D%3D" decodes to "ab=="; a malformed escape throws
                            // into the catch below.
                            content.data.queryToken = URLDecoder.decode(
                                    content.data.queryToken, "UTF-8");
                        }
                        if (content.data.loginToken != null) {
                            content.data.loginToken = URLDecoder.decode(
                                    content.data.loginToken, "UTF-8");
                        }
                        // setData is reached only after both decodes succeed, so content from a
                        // failed decode is not passed here.
                        response.setData(content);
                    } catch (Exception e) {
                        // 2001 replaces the network error code when decoding throws.
                        response.setErrorCode(2001);
                        LogUtils.logException(e);
                    }
                }
            }
        } else {
            response = new ContentRequest<TradeLoginResult>(requestId, null);
            // -10 marks the no-network case, with no HTTP call made.
            response.setErrorCode(-10);
        }
        response.setRequest(baseRequest);
        return response;
    }

}
