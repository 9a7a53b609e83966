/*
 * Produces earnings-abstract data as AccountInfo, from either the local cache or the network,
 * chosen by the request's type field. A type of 1 goes to loadCachedEarnings, which reads bytes
 * under a key made of the request type, uid and stock_code, parses them as EarningAbstractResponse
 * and converts them with LoginHelper.toEarningInfo. Any other type sends a protobuf request,
 * converts a successful reply the same way and stores the raw reply in CacheManager. The result's
 * type field records the source: 1 for cache, 2 for network.
 */
package com.baidu.fb.portfolio.task;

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
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.data.AccountInfo;
import com.baidu.fb.portfolio.request.RemindAbstractRequest;

import dalberen.pb.EarningAbstractResponse;

import java.io.IOException;

public final class EarningAbstractTask implements MessageTask.TaskConfig {

    /**
     * Builds a cache-only result. It starts with error code -1000 and no data. Only a successful,
     * non-null parse replaces these with the converted data and code 0, so a missing entry, a null
     * parse or an IOException all leave -1000.
     */
    private static ContentRequest<AccountInfo> loadCachedEarnings(final RemindAbstractRequest remindRequest, final String uid) {
        ContentRequest<AccountInfo> contentRequest = new ContentRequest<>(remindRequest.getRequestType());
        contentRequest.setRequest(remindRequest);
        // 缓存不可用时的错误码
        contentRequest.setErrorCode(-1000);

        EarningAbstractResponse out = null;
        // The key is the request type as a decimal string followed by the uid/stock_code text. For
        // example, type 7 with uid "ab" and stock_code "X1" gives "7abX1".
        byte[] byteArray = LoginHelper.getStringCache()
                .getBytes(String.valueOf(remindRequest.getRequestType()) + uid);
        if (byteArray != null) {
            try {
                out = WireHolder.wire.parseFrom(byteArray, EarningAbstractResponse.class);
                if (out != null) {
                    AccountInfo info = LoginHelper.toEarningInfo(out);

                    // 1: 数据来自缓存
                    contentRequest.type = 1;
                    contentRequest.setData(info);
                    contentRequest.setErrorCode(0);
                }
            } catch (IOException e) {
                LogUtils.logException(e);
            }

        }

        return contentRequest;
    }

    @Override
    public ResponseMessage<?> process(Request2<?> request) {
        ContentRequest<AccountInfo> contentRequest = null;
        RemindAbstractRequest remindRequest = (RemindAbstractRequest) request;

        // Appends uid first, then stock_code, skipping either one that is absent. With neither
        // present the key suffix is empty and the key is the request type alone.
        StringBuffer buffer = new StringBuffer();
        if (remindRequest.getParams().get("uid") != null) {
            buffer.append(remindRequest.getParams().get("uid"));
        }
        if (remindRequest.getParams().get("stock_code") != null) {
            buffer.append(remindRequest.getParams().get("stock_code"));
        }

        // 1: 读取缓存
        if (remindRequest.type == 1) {
            contentRequest = loadCachedEarnings(remindRequest, buffer.toString());
        } else {
            String uid = buffer.toString();
            contentRequest = new ContentRequest<>(remindRequest.getRequestType());
            contentRequest.setRequest(remindRequest);

            // This path does not check the network state first; a failed call is seen only through
            // the response.
            NetworkResponse response =
                    AdvertisementCacheEntry.sendRequest(new ProtobufRequest<>(remindRequest.getRequestType(), remindRequest.getFullUrl(),
                            EarningAbstractResponse.class));
            if (response != null) {
                EarningAbstractResponse out = (EarningAbstractResponse) response.data;

                // The transport code and message are copied before the success check. A failed
                // reply therefore still reports them, while its data stays unset.
                contentRequest.setErrorCode(response.getErrorCode());
                contentRequest.setErrorMsg(response.getErrorMsg());
                if (!response.isError() && (out != null)) {
                    AccountInfo info = LoginHelper.toEarningInfo(out);

                    // 2: 数据来自网络
                    contentRequest.type = 2;
                    contentRequest.setData(info);
                    // getRequestType() + uid concatenates here because uid is a String. This gives
                    // the same text as the key built in loadCachedEarnings: type 7 with "abX1"
                    // becomes "7abX1".
                    CacheManager.getInstance().put(String.valueOf(remindRequest.getRequestType() + uid), out);
                }
            } else {
                // A null response from sendRequest is reported as error code -1 with no data.
                contentRequest.setErrorCode(-1);
            }
        }
        return contentRequest;
    }
}
