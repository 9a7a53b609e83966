/*
 * Performs a trade login request and turns the server's reply into a ContentRequest. execute casts
 * the incoming request to TradeLoginRequest, builds a Gson request that parses the body into
 * TradeLoginResult, and sends it with a certificate read from the app's assets. The returned
 * message always carries the original request. With no network the reply gets error code -10, and
 * a failure while decoding the login token gets 2001.
 */
package com.baidu.fb.tradesdk.trade.login.task;

import android.content.Context;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.GsonRequest;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.tradesdk.trade.login.request.TradeLoginRequest;
import com.baidu.fb.tradesdk.trade.login.result.TradeLoginResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

/**
 * 登录网络请求类
 */
public final class LoginTask implements MessageTask.TaskConfig {

    /**
     * Used only to open the bundled certificate asset.
     */
    private Context context;

    public LoginTask(Context context) {
        this.context = context;
    }

    @Override
    public ResponseMessage<?> execute(Request2<?> request) {
        TradeLoginRequest<?> req = (TradeLoginRequest<?>) request;
        int rid = req.getCmd();

        // The request's body bytes become the HTTP body, and TradeLoginResult.class tells
        // GsonRequest which type to parse the reply into.
        HttpRequest httpReq = new GsonRequest<TradeLoginResult>(
                rid, 1, req.getUrl(), TradeLoginResult.class, req.getBodyBytes());
        httpReq.setShortTimeout();

        ContentRequest<TradeLoginResult> resp;
        if (NetUtil.isNetOk()) {
            NetworkResponse networkResponse = null;
            try {
                // 使用assets中的证书校验服务器后发送请求
                InputStream is = context.getAssets().open("trade.der");
                networkResponse = AdvertisementCacheEntry.sendSecureRequest(httpReq, is, "trade.broker.example", true);
            } catch (IOException e) {
                // On an IOException, networkResponse stays null, so the response has null data and
                // no error code is set.
                LogUtils.logException(e);
            }
            TradeLoginResult initResp = null;
            // An error response leaves initResp null, so the message carries no data, while
            // headers and cookies are still copied below.
            if (networkResponse != null && !networkResponse.isError()) {
                initResp = (TradeLoginResult) networkResponse.data;
            }
            resp = new ContentRequest<TradeLoginResult>(rid, initResp);
            if (networkResponse != null) {
                resp.setHeaders(networkResponse.getHeaders());
                resp.setCookies(networkResponse.getCookies());
                if (initResp != null && initResp.data != null) {
                    try {
                        if (initResp.data.loginToken != null) {
                            // URLDecoder turns %XX escapes and '+' into characters, e.g. "a%2Bb+c"
                            // becomes "a+b c"; a malformed escape throws and leads to error 2001
                            // with no data set.
                            initResp.data.loginToken = URLDecoder.decode(initResp.data.loginToken, "UTF-8");
                        }
                        resp.setData(initResp);
                    } catch (Exception e) {
                        resp.setErrorCode(2001);
                        LogUtils.logException(e);
                    }
                }
            }
        } else {
            resp = new ContentRequest<TradeLoginResult>(rid, null);
            resp.setErrorCode(-10);
        }

        resp.setRequest(req);
        return resp;
    }
}
