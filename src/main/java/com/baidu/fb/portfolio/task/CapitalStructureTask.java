/*
 * Loads capital-structure data in two stages for one request. When the load type is 0 it first
 * parses the bytes stored under the request's key and dispatches them at once through
 * TaskManager2, then sends the protobuf request and returns a second response. A successful
 * network reply replaces the parsed value and is stored under the same key through CacheManager. A
 * failed reply keeps whatever the cache produced, so the returned response can still carry cached
 * data.
 */
package com.baidu.fb.portfolio.task;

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
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.CapitalStructureRequest;

import dalberen.pb.CapitalStructure;

/**
 * 
 * 资本结构Task
 * 
 */
public final class CapitalStructureTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> execute(Request2<?> messageWrapper) {
        // The cast throws ClassCastException if any other request type is routed to this task.
        CapitalStructureRequest requestMessage = (CapitalStructureRequest) messageWrapper;
        //从缓存中得到数据
        CapitalStructure capitalStructure = null;
        String capitalStructureCacheKey = requestMessage.getKey();
        // Only load type 0 reads the cache; for any other load type capitalStructure stays null
        // unless the network call succeeds.
        if (requestMessage.getLoadType() == 0) {
            byte[] data = LoginHelper.getStringCache().getBytes(capitalStructureCacheKey);
            if (data != null) {
                try {
                	capitalStructure = WireHolder.wire.parseFrom(data, CapitalStructure.class);
                    ContentRequest<CapitalStructure> contentRequest =
                    	new ContentRequest<CapitalStructure>(requestMessage.getCmd(), capitalStructure);
                    // Type 1 marks this early cache-based response; the response returned at the
                    // end never sets it, so receivers can tell the two apart.
                    contentRequest.type = 1;
                    contentRequest.setRequest(messageWrapper);
                    TaskManager2.getInstance().dispatchResponse(contentRequest);

                } catch (Exception e) {
                    // An entry that fails to parse is only logged, and the network request below
                    // still runs.
                    LogUtils.logException(e);
                }
            }
        }

        ContentRequest<CapitalStructure> contentRequest = null;
        ProtobufRequest<CapitalStructure> protobufRequest =
        	new ProtobufRequest<CapitalStructure>(requestMessage.getCmd(), 1,
        			requestMessage.getUrl(), CapitalStructure.class, requestMessage.getBodyBytes());

        if (NetUtil.isNetOk()) {
        	NetworkResponse<CapitalStructure> networkResponse = AdvertisementCacheEntry.sendRequest(protobufRequest);
            // A null or errored reply leaves the earlier value in place: a cache hit followed by a
            // failed request returns the cached structure, not null.
            if (networkResponse != null && !networkResponse.hasError()) {
                capitalStructure = networkResponse.data;
                CacheManager.getInstance().put(capitalStructureCacheKey, capitalStructure);
            }

            contentRequest = new ContentRequest<CapitalStructure>(requestMessage.getCmd(), capitalStructure);
            // The payload's errorNo wins when a payload exists; with a null reply no error code or
            // message is set at all.
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    contentRequest.setErrorCode(networkResponse.data.errorNo);
                    contentRequest.setErrorMsg(networkResponse.data.errorMsg);
                } else {
                    contentRequest.setErrorCode(networkResponse.getErrorCode());
                    contentRequest.setErrorMsg(networkResponse.getErrorMsg());
                }
            }

        } else {
            contentRequest = new ContentRequest<CapitalStructure>(requestMessage.getCmd(), capitalStructure);
            // -10 is set only when the network check fails; the data is then the cached value or
            // null.
            contentRequest.setErrorCode(-10);
        }

        // Attaching the original request lets receivers match this response to what was asked.
        contentRequest.setRequest(messageWrapper);
        return contentRequest;

    }

}
