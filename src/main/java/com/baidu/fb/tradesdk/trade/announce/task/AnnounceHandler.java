/*
 * Turns an announcement request into a response message by sending it with a certificate from the
 * app assets and parsing the reply with Gson. process checks connectivity first. It then sends a
 * GsonRequest built from the request's command, URL and body, and converts escaped newlines in
 * each announcement's content. It returns a ContentRequest carrying the parsed result, the network
 * error code and message, and the original request.
 */
package com.baidu.fb.tradesdk.trade.announce.task;

import android.content.Context;
import android.text.TextUtils;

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
import com.baidu.fb.tradesdk.trade.announce.data.Announce;
import com.baidu.fb.tradesdk.trade.announce.request.AnnounceRequest;
import com.baidu.fb.tradesdk.trade.announce.result.AnnounceResult;

import java.io.IOException;
import java.util.List;

/**
 * Runs an announcement request and wraps the parsed result in a ContentRequest.
 */
public final class AnnounceHandler implements MessageTask.TaskConfig {

    /**
     * Used only to open the certificate file from the app assets.
     */
    private Context context;

    public AnnounceHandler(Context context) {
        this.context = context;
    }

    @Override
    public final ResponseMessage<?> process(RequestMessage<?> request) {
        ContentRequest result = null;
        HttpRequest networkRequest = null;

        AnnounceRequest<?> announceRequest = (AnnounceRequest<?>) request;
        int cmd = announceRequest.getCmd();
        // The same command value is reused below as the command of the returned ContentRequest.
        networkRequest = new GsonRequest<>(cmd, 1,
                announceRequest.getUrl(), AnnounceResult.class, announceRequest.getBodyBytes());
        networkRequest.setShortTimeout();

        if (NetUtil.isNetOk()) {
            NetworkResponse networkResponse = null;
            try {
                // The certificate is read from the app assets. If opening it or executing the
                // request fails with an IOException, networkResponse stays null and the message
                // carries null data with no error code.
                networkResponse = AdvertisementCacheEntry.sendSecureRequest(networkRequest, context.getAssets().open("trade.der"), "trade.broker.example", true);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            AnnounceResult announceResult = null;
            // A response with an error leaves announceResult null, so the message carries null
            // data along with that response's error code and message.
            if (networkResponse != null && !networkResponse.hasError()) {
                announceResult = (AnnounceResult) networkResponse.data;
            }
            // 处理公告中的换行转换
            if (announceResult != null && announceResult.errorNo == 0
                    && announceResult.data != null) {
                List<Announce.AnnounceInner> announceItems = announceResult.data.data;
                if (announceItems != null && announceItems.size() > 0) {
                    for (Announce.AnnounceInner item : announceItems) {
                        if (!TextUtils.isEmpty(item.content)) {
                            // Each two-character sequence of backslash then n becomes a real line
                            // break, so content sent as a, backslash, n, b displays a and b on
                            // separate lines.
                            item.content = item.content.replace(new StringBuilder("\\n"), "\n");
                        }
                    }
                }
            }
            result = new ContentRequest<>(cmd, announceResult);
            // Error details are copied only when a response exists; after an IOException, no error
            // code is set here.
            if (networkResponse != null) {
                result.setErrorCode(networkResponse.getErrorCode());
                result.setErrorMessage(networkResponse.getErrorMessage());
            }
        } else {
            result = new ContentRequest<>(cmd, null);
            // no network connection
            result.setErrorCode(-10);
        }

        // Every result, online or offline, is linked back to the request that produced it.
        result.setRequest(announceRequest);

        return result;
    }
}
