/*
 * Fetches ShareHolder protobuf content for a ShareholderRequest, keyed in the cache by the
 * request's built URL. For priority 0 it first decodes cached bytes, if any, and posts them via
 * TaskManager2 as an early ContentRequest, and then still runs the network request. Online, a
 * successful result overwrites the content and is saved in CacheManager under the same key.
 * Offline, the response holds any decoded cached content with error number -10. The returned
 * ContentRequest always carries the original request.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.TaskManager2;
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
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.ShareholderRequest;

import dalberen.pb.ShareHolder;

/**
 * 股东信息task
 */
public final class ShareholderTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> execute(Request2<?> httpMessage) {
        ContentRequest response = null;

        // The cast assumes only ShareholderRequest messages are routed here; any other type throws
        // ClassCastException.
        ShareholderRequest request = (ShareholderRequest) httpMessage;
        // The same URL string is the key for reading cached bytes here and for storing the fresh
        // result below.
        String key = request.getBuiltUrl();
        ShareHolder holderContent = null;
        // 读取缓存
        if (request.getPriority() == 0) {
            byte[] cacheBytes = LoginHelper.getStringCache().getBytes(key);
            // Cached bytes are read only for priority 0; other priorities go straight to the
            // network path.
            if (cacheBytes != null) {
                try {
                    // On a decode failure holderContent stays null, the exception is logged and
                    // the network step still follows.
                    holderContent = WireHolder.WIRE.parseFrom(cacheBytes, ShareHolder.class);

                    // 将原始的请求放入返回值中
                    ContentRequest contentMessage = new ContentRequest(request.getContext(),
                            holderContent);
                    // The early cached message gets type 1; the response built below does not set
                    // type.
                    contentMessage.type = 1;
                    contentMessage.setRequest(httpMessage);

                    // Posts the cached result immediately, separately from the value this method
                    // returns at the end.
                    TaskManager2.getInstance().addTask(contentMessage);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        }

        // 发送网络请求
        ProtobufRequest httpProtobufRequest =
                new ProtobufRequest<>(request.getContext(),
                        1, request.getFullUrl(), ShareHolder.class,
                        request.getBodyBytes());

        if (NetUtil.isNetOk()) {
            NetworkResponse networkResult = AdvertisementCacheEntry.sendRequest(httpProtobufRequest);
            // A null result or one with hasError leaves the cached content, or null, as the
            // payload.
            if (networkResult != null && !networkResult.hasError()) {
                holderContent = (ShareHolder) networkResult.data;
                // 存储缓存
                CacheManager.getInstance().put(key, holderContent);
            }

            // Created whether or not the request succeeded, so callers tell failure by the error
            // number rather than by an exception.
            response = new ContentRequest(request.getContext(), holderContent);
            if (networkResult != null) {
                // Error number and message come from the decoded ShareHolder body when present,
                // else from the transport result; a null networkResult sets neither.
                if (networkResult.data != null) {
                    response.setErrorNo(((ShareHolder) networkResult.data).errorNo);
                    response.setErrorMsg(((ShareHolder) networkResult.data).errorMsg);
                } else {
                    response.setErrorNo(networkResult.getErrorNo());
                    response.setErrorMsg(networkResult.getErrorMsg());
                }
            }
        } else {
            response = new ContentRequest(request.getContext(), holderContent);
            // Used when NetUtil reports no network; the payload is the cached content if decoding
            // succeeded above, otherwise null.
            response.setErrorNo(-10);
        }
        response.setRequest(httpMessage);

        return response;
    }

}
