/*
 * Sends the trade login HTTP call for TradeLoginRequest and wraps the reply in a ContentRequest.
 * process builds a Gson request carrying the request's body bytes and sends it through
 * sendSecureRequest with the stocktrade.der asset stream. It copies the network error code and
 * message, then URL-decodes whichever of queryToken and loginToken are present. With no network it
 * returns code -10 and no content.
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
import com.baidu.fb.trade.login.request.TradeLoginRequest;
import com.baidu.fb.trade.login.result.TradeLoginResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

public final class TradeLoginHandler implements MessageTask.TaskConfig {

    private Context context;

    public TradeLoginHandler(Context context) {
        this.context = context;
    }

    @Override
    public ResponseMessage<?> process(RequestMessage<?> request) {
        TradeLoginRequest<?> baseRequest = (TradeLoginRequest<?>) request;
        int requestId = baseRequest.getRequestId();
        String url = baseRequest.getUrl();
        // Unlike the bind check, this constructor also takes the value 1 and the bytes from
        // getBodyBytes.
        HttpRequest httpRequest = new GsonRequest<TradeLoginResult>(requestId,
                1, url, TradeLoginResult.class,
                baseRequest.getBodyBytes());

        httpRequest.setShortTimeout();

        ContentRequest<TradeLoginResult> response;

        if (NetUtil.isNetOk()) {

            NetworkResponse res = null;
            try {
                InputStream is = context.getAssets().open("stocktrade.der");
                // An IOException leaves res null, so neither network error fields nor decoded
                // tokens reach the response.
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
                // Each non-null token is decoded on its own, so a missing loginToken stays null
                // while queryToken is still decoded.
                if (content != null && content.data != null) {
                    try {
                        // 对token进行URLencode解码
                        if (content.data.queryToken != null) {
                            content.data.queryToken = URLDecoder.decode(
                                    content.data.queryToken, "UTF-8");
                        }
                        if (content.data.loginToken != null) {
                            content.data.loginToken = URLDecoder.decode(
                                    content.data.loginToken, "UTF-8");
                        }
                    } catch (Exception e) {
                        // A decode failure overrides the network error code with 2001; a token
                        // decoded before the failure stays decoded.
                        response.setErrorCode(2001);
                        LogUtils.logException(e);
                    }
                }
            }
        } else {
            response = new ContentRequest<TradeLoginResult>(requestId, null);
            // -10 marks the no-network case and is set without any HTTP call.
            response.setErrorCode(-10);
        }
        response.setRequest(baseRequest);
        return response;
    }

}
