/*
 * Runs a VarietyRankRequest either from the stored copy or over the network, as queryMode chooses.
 * It first decides whether a network reply may be stored, comparing page and is_down only when
 * both are present, non-empty and numeric; any other case keeps caching on. Network replies are
 * stored under the command number, the same key loadFromCache reads.
 */
package com.baidu.fb.market.task;

import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.market.request.VarietyRankRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.FundRankResult;

import java.io.IOException;

/**
 * 品种排序请求
 *
 */
public final class VarietyRankTask implements MessageTask.TaskConfig {

    /**
     * execute
     *
     * @param in Request2
     * @return ResponseMessage
     */
    @Override
    public final ResponseMessage<?> execute(Request2<?> in) {
        final VarietyRankRequest request = (VarietyRankRequest) in;
        ContentRequest<FundRankResult> response = null;
        boolean shouldCache = true;
        // If either parameter is missing or empty, or fails to parse, the default of true stands.
        if (request.getParams().get("page") != null &&
                request.getParams().get("is_down") != null) {
            String strPage = (String) request.getParams().get("page");
            String strIsDown = (String) request.getParams().get("is_down");
            if (!TextUtils.isEmpty(strPage) &&
                    !TextUtils.isEmpty(strIsDown)) {
                try {
                    int page = Integer.parseInt(strPage);
                    int isDown = Integer.parseInt(strIsDown);
                    // Caches only the first page in ascending order: page "1" with is_down "0"
                    // caches, page "2" or is_down "1" does not, and page "0" also caches because
                    // the test is page <= 1.
                    if (page <= 1 && isDown == 0) {
                        shouldCache = true;
                    } else {
                        shouldCache = false;
                    }
                } catch (Exception e) {
                    shouldCache = true;
                    LogUtils.logException(e);
                }
            }
        }
        // 1: 从本地缓存读取
        if (request.queryMode == 1) {
            response = loadFromCache(request);
        } else {
            response = new ContentRequest<FundRankResult>(request.getCmd());
            response.setRequest(request);
            // When offline, no request is sent and a fresh response with code -10 replaces the one
            // built above.
            if (NetUtil.isNetOk()) {
                final ProtobufRequest<FundRankResult> httpRequest = new ProtobufRequest<FundRankResult>(
                        request.getCmd(), request.getFullUrl(), FundRankResult.class);
                NetworkResponse<FundRankResult> httpResponse = AdvertisementCacheEntry.sendRequest(httpRequest);
                // With a null reply, the response goes back with no data and no error code set
                // here.
                if (httpResponse != null) {
                    FundRankResult data = httpResponse.data;
                    response.setErrorCode(httpResponse.getErrorCode());
                    response.setErrorMessage(httpResponse.getErrorMessage());
                    if (!httpResponse.isError() && data != null) {
                        // For a successful reply, the error number and message inside the payload
                        // replace the transport values just copied.
                        response.setErrorCode(data.errorNo.intValue());
                        response.setErrorMessage(data.errorMsg);
                        // Type 2 marks network data; loadFromCache marks stored data with 1.
                        response.type = 2;
                        response.setData(data);
                        if (shouldCache) {
                            // The key is only the command number, so every cached reply for one
                            // cmd shares a single entry regardless of rank_type.
                            CacheManager.getInstance().put(String.valueOf(request.getCmd()), data);
                        }
                    }
                }
            } else {
                // 无网络
                response = new ContentRequest<FundRankResult>(request.getCmd());
                response.setErrorCode(-10);
            }
        }
        return response;
    }

    /**
     * Starts at -1000 and switches to 0 with type 1 only when the stored bytes decode to a
     * FundRankResult; a missing or corrupt entry leaves -1000 and no data.
     */
    private static ContentRequest<FundRankResult> loadFromCache(VarietyRankRequest<?> request) {
        ContentRequest<FundRankResult> response =
                new ContentRequest<FundRankResult>(request.getCmd());
        response.setRequest(request);
        response.setErrorCode(-1000);
        byte[] bytes = LoginHelper.getStringCache().getBytes(String.valueOf(request.getCmd()));
        if (bytes != null) {
            try {
                FundRankResult model = WireHolder.wire.parseFrom(bytes, FundRankResult.class);
                if (model != null) {
                    response.type = 1;
                    response.setData(model);
                    response.setErrorCode(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
