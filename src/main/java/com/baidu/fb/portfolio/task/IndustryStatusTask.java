/*
 * Fetches IndustryStatus protobuf content for an IndustryStatusRequest, using the built URL as the
 * cache key. For a priority-0 request it first decodes any cached bytes and posts them through
 * TaskManager2 as an early ContentRequest, then still goes to the network. When online, a
 * successful result replaces the content and is stored in CacheManager under the same key. When
 * offline, the response carries whatever cached content was decoded, with error number -10. The
 * returned ContentRequest always has the original request attached.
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
import com.baidu.fb.portfolio.request.IndustryStatusRequest;

import dalberen.pb.IndustryStatus;

/**
 * 行业状态task
 */
public final class IndustryStatusTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> execute(Request2<?> httpMessage) {
        ContentRequest response = null;

        // The cast assumes only IndustryStatusRequest messages are routed here; any other type
        // throws ClassCastException.
        IndustryStatusRequest request = (IndustryStatusRequest) httpMessage;
        // The built URL keys both the cache read here and the CacheManager write after a good
        // network result.
        String key = request.getBuiltUrl();

        IndustryStatus content = null;
        // 读取缓存
        if (request.getPriority() == 0) {
            // Cached bytes are consulted only for priority 0; any other priority goes straight to
            // the network path below.
            byte[] cacheBytes = LoginHelper.getStringCache().getBytes(key);
            if (cacheBytes != null) {
                try {
                    // If decoding fails, content stays null, the exception is logged and the
                    // network request still runs.
                    content = WireHolder.WIRE.parseFrom(cacheBytes, IndustryStatus.class);

                    // 将原始的请求放入返回值中
                    ContentRequest contentMessage = new ContentRequest(request.getContext(), content);
                    // This early message is given type 1; the final response built below does not
                    // set type.
                    contentMessage.type = 1;
                    contentMessage.setRequest(httpMessage);

                    // Posts the cached result right away, separately from the value this method
                    // returns later.
                    TaskManager2.getInstance().addTask(contentMessage);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        }

        // 发送网络请求
        ProtobufRequest httpProtobufRequest =
                new ProtobufRequest<>(request.getContext(),
                        1, request.getFullUrl(), IndustryStatus.class,
                        request.getBodyBytes());

        if (NetUtil.isNetOk()) {
            NetworkResponse networkResult = AdvertisementCacheEntry.sendRequest(httpProtobufRequest);
            // A null result or one flagged by hasError keeps the previously decoded cached
            // content, or null, as the payload.
            if (networkResult != null && !networkResult.hasError()) {
                content = (IndustryStatus) networkResult.data;
                // 存储缓存
                CacheManager.getInstance().put(key, content);
            }

            // Built even when the request failed, so callers must check the error number rather
            // than expect an exception.
            response = new ContentRequest(request.getContext(), content);
            if (networkResult != null) {
                // Error number and message come from the decoded IndustryStatus body when one
                // exists, otherwise from the transport result; if networkResult is null neither is
                // set.
                if (networkResult.data != null) {
                    response.setErrorNo(((IndustryStatus) networkResult.data).errorNo);
                    response.setErrorMsg(((IndustryStatus) networkResult.data).errorMsg);
                } else {
                    response.setErrorNo(networkResult.getErrorNo());
                    response.setErrorMsg(networkResult.getErrorMsg());
                }
            }
        } else {
            response = new ContentRequest(request.getContext(), content);
            // Set when NetUtil reports no network; the payload is the cached content if one was
            // decoded above, else null.
            response.setErrorNo(-10);
        }
        response.setRequest(httpMessage);

        return response;
    }

}
