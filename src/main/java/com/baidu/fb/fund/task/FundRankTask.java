/*
 * Runs a fund ranking request, reading the rank_type and is_down parameters. For priority 0 it
 * first dispatches any cached result as a separate response. Then, if the network is up, it
 * fetches fresh data, caches it unless is_down is "1", and copies the error code and message.
 * Offline, it returns the cached result with code -10. The request tag becomes the response key.
 */
package com.baidu.fb.fund.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.manager.MessageManager;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.fund.request.FundRankRequest;
import com.baidu.fb.net.response.KeyedRequest;

import dalberen.pb.FundRankResult;

import java.io.IOException;

/**
 *
 * 基金排行界面的Task
 *
 */
public final class FundRankTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> execute(RequestMessage<?> request) {
        FundRankRequest fundRankRequest = (FundRankRequest) request;
        String rankType;
        if (fundRankRequest.getParams().get("rank_type") != null) {
            // Parameter values are cast to String, so any other type throws ClassCastException.
            rankType = (String) fundRankRequest.getParams().get("rank_type");
        } else {
            rankType = "";
        }
        String isDown;
        if (fundRankRequest.getParams().get("is_down") != null) {
            isDown = (String) fundRankRequest.getParams().get("is_down");
        } else {
            // A missing is_down counts as "0", so the result is cached.
            isDown = "0";
        }

        FundRankResult fundRankResultCache = null;
        if (fundRankRequest.getPriority() == 0) {
            // The cache key joins the command and the rank type as text. For example, command
            // 2001715 with rank type "1" gives "20017151", and an empty rank type gives "2001715".
            byte[] fundRankResultBytesCache = LoginHelper.getStringCache().getBytes(
                    String.valueOf(fundRankRequest.getCmd() + rankType));
            if (fundRankResultBytesCache != null) {
                try {
                    fundRankResultCache = WireHolder.ProtoParser.parseFrom(fundRankResultBytesCache, FundRankResult.class);
                    if (fundRankResultCache != null) {
                        KeyedRequest resultCacheWrapper = new KeyedRequest<FundRankResult>(
                                fundRankRequest.getCmd(),
                                fundRankResultCache);
                        resultCacheWrapper.setOrigRequest(request);
                        // The early cached dispatch is marked with type 1, while the wrapper
                        // returned at the end keeps the default type.
                        resultCacheWrapper.type = 1;
                        MessageManager.getInstance().dispatchResponse(resultCacheWrapper);
                    }
                } catch (IOException e) {
                    // A cache entry that cannot be parsed is only printed. The network fetch below
                    // still runs.
                    e.printStackTrace();
                }
            }
        }

        // 判断是否有网络
        KeyedRequest resultWrapper;
        if (NetUtil.isNetOk()) {
            final NetworkResponse networkResponse = AdvertisementCacheEntry.sendRequest(new ProtobufRequest
                    (fundRankRequest.getCmd(), 1,
                            fundRankRequest.getFullUrl(),
                            FundRankResult.class,
                            fundRankRequest.getBodyBytes()));
            // networkResponse may be null when the send fails; the result is then null.
            FundRankResult fundRankResult = networkResponse != null ? (FundRankResult) networkResponse.data : null;
            resultWrapper = new KeyedRequest<FundRankResult>(fundRankRequest.getCmd(), fundRankResult);
            if (fundRankResult != null) {
                // 如果是下滑请求，不缓存
                if (!isDown.equals("1")) {
                    CacheManager.getInstance().put(
                            String.valueOf(fundRankRequest.getCmd() + rankType),
                            fundRankResult);
                }
            }
            // If the send returns nothing, no error code or message is set on the wrapper.
            if (networkResponse != null) {
                if (networkResponse.data == null) {
                    resultWrapper.setErrorCode(networkResponse.getErrorCode());
                    resultWrapper.setErrorMessage(networkResponse.getErrorMessage());
                } else {
                    // When the body parsed, the error fields come from the payload, not from the
                    // transport.
                    resultWrapper.setErrorCode(((FundRankResult) networkResponse.data).errorNo.intValue());
                    resultWrapper.setErrorMessage(((FundRankResult) networkResponse.data).errorMsg);
                }
            }
        } else {
            // Offline, this returns whatever cache was parsed above. The result is null if the
            // priority was not 0 or if there was no cache entry.
            resultWrapper = new KeyedRequest<FundRankResult>(fundRankRequest.getCmd(), fundRankResultCache);
            resultWrapper.setErrorCode(-10);
        }
        // The key is set on every path, online and offline, so receivers can match the response to
        // its tag.
        resultWrapper.setKey(fundRankRequest.getTag());
        return resultWrapper;
    }
}
