/*
 * Serves a news-detail request cache-first. A cached protobuf body stored under the request's
 * built URL is parsed and dispatched at once through TaskManager2. The detail is then fetched from
 * the full URL, and that fresh result is returned. Off Wi-Fi with a usable network, the cached
 * message is returned and no fetch is made; on Wi-Fi the fetch always follows. Fresh data whose
 * errorNo is not 1 is written back through CacheManager under the same key.
 */
package com.baidu.fb.news.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.news.request.NewsDetailRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.BaiJiaHaoNewsDetail;

import java.io.IOException;

/**
 * 新闻详情页面的派发任务
 */

public final class BaiJiaHaoNewsDetailTask implements MessageTask.TaskConfig
{
    @Override
    public ResponseMessage<?> runTask(Request2<?> aReq)
    {
        final NewsDetailRequest request = (NewsDetailRequest) aReq;
        ProtobufRequest<BaiJiaHaoNewsDetail> reqNewsDetail = null;
        final String cacheKey = request.getBuiltUrl();
        ContentRequest cacheResult = null;
        // The cache key is the built URL, while the network fetch below uses the full URL.
        final byte[] cache = LoginHelper.getStringCache().getBytes(cacheKey);

        if (cache != null) {
            try {
                final BaiJiaHaoNewsDetail newsDetail = WireHolder.wire.parseFrom(cache, BaiJiaHaoNewsDetail.class);
                if (newsDetail != null) {
                    cacheResult = new ContentRequest(request.getCmd(), newsDetail);
                    cacheResult.setRequest(aReq);
                    // Dispatching here lets listeners show cached content before the network
                    // result arrives. The same message can still be returned at the end, for
                    // example on Wi-Fi when sendRequest returns null.
                    TaskManager2.getInstance().dispatchResponse(cacheResult);
                    if (NetUtil.getNetType() != NetUtil.NetTpyeEnum.WIFI) {
                        if (NetUtil.isNetOk()) {
                            return cacheResult;
                        } else {
                            // With no network, the dispatched cache is replaced by a message with
                            // no data and code -10. The code then falls through to the fetch
                            // branch, which again produces -10.
                            cacheResult = new ContentRequest(request.getCmd(), null);
                            cacheResult.setErrorCode(-10);
                        }
                    }

                }
            } catch (IOException e) {
                LogUtils.logException(e);
                // A cache that cannot be parsed is treated as absent, so only the network result
                // decides what is returned.
                cacheResult = null;
            }
        }

        reqNewsDetail = new ProtobufRequest<BaiJiaHaoNewsDetail>(request.getCmd(), request.getFullUrl(),
                BaiJiaHaoNewsDetail.class);
        final NetworkResponse<BaiJiaHaoNewsDetail> resp;

        if (NetUtil.isNetOk()) {
            resp = AdvertisementCacheEntry.sendRequest(reqNewsDetail);
            if (resp != null) {
                cacheResult = new ContentRequest(request.getCmd(), resp.data);
                // A body whose errorNo equals 1 is still returned, but it is not cached.
                if (resp.data != null && resp.data.errorNo.intValue() != 1) {
                    CacheManager.getInstance().put(cacheKey, resp.data);
                }
                cacheResult.setErrorCode(resp.getErrorCode());
                cacheResult.setErrorString(cacheResult.getErrorString());
                //返回错误由上面 statusCode处理
            }
        } else {
            cacheResult = new ContentRequest(request.getCmd(), null);
            cacheResult.setErrorCode(-10);
        }
        //网络请求还是错误就返回缓存 还是error
        if (cacheResult == null) {
            // Reached when there was no usable cache and sendRequest returned null, so callers
            // always get a message, here with code -10.
            cacheResult = new ContentRequest(request.getCmd(), null);
            cacheResult.setErrorCode(-10);
        }

        // Attaches the original request to whichever message is returned, including freshly built
        // error messages.
        cacheResult.setRequest(aReq);
        return cacheResult;
    }
}
