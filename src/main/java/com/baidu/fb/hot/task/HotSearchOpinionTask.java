/*
 * Loads a page of hot-search opinions with a cache-then-network pattern. For the first page of a
 * priority-0 request, a cached copy under the built URL is parsed and sent at once through
 * TaskManager2 as a type-1 message; the network call follows either way. An error-free reply
 * replaces the data and is written back through CacheManager under the same key. The final
 * ContentRequest carries either that reply or the earlier cached object. Error details come only
 * from the transport response.
 */
package com.baidu.fb.hot.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.client.HttpExecutor;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.hot.concept.ConceptStockHistoryOrOpinionRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.HotSearchOpinionHistoryInterface;

/**
 * "热搜"观点
 */
public final class HotSearchOpinionTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> process(final Request2<?> t) {
        ConceptStockHistoryOrOpinionRequest request = (ConceptStockHistoryOrOpinionRequest) t;
        ContentRequest<HotSearchOpinionHistoryInterface> result = null;

        // The built URL is the cache key for both reading and writing.
        String key = request.getBuiltUrl();
        HotSearchOpinionHistoryInterface cacheOpinion = null;
        int requestId = request.getRequestId();

        // 查询缓存
        if(request.getPriority() == 0 && request.getPageIndex() == 0){
            // Only page 0 of a priority-0 request reads the cache, yet a successful reply for any
            // page is still written under its key.
            byte[] bytes = LoginHelper.getStringCache().getBytes(key);
            if(bytes != null) {
                try {
                     // 构造返回数据
                    cacheOpinion = WireHolder.wire.parseFrom(bytes,
                            HotSearchOpinionHistoryInterface.class);
                    result = new ContentRequest<HotSearchOpinionHistoryInterface>(
                            requestId, cacheOpinion);
                    // 标记为缓存数据
                    result.type = 1;
                    result.setRequestMessage(t);
                    // 推送缓存的数据
                    TaskManager2.getInstance().dispatchResponseMessage(result);
                } catch (Exception e) {
                    // A parse failure is only logged; cacheOpinion then stays null and the network
                    // step proceeds.
                    LogUtils.logException(e);
                }
            }
        }

        // 调用接口
        ProtobufRequest<HotSearchOpinionHistoryInterface> pbReq =
                new ProtobufRequest<HotSearchOpinionHistoryInterface>(
                        requestId, 1, request.getUrl(), HotSearchOpinionHistoryInterface.class,
                        request.getBodyBytes());

        if (NetUtil.isNetOk()) {
            // On an error-free reply, the data (even if null) replaces the cached object and is
            // cached; on failure, the object parsed above stays as the result's data.
            NetworkResponse<HotSearchOpinionHistoryInterface> response =
                    HttpExecutor.execute(pbReq);
            // 更新成功
            if (response != null && !response.hasError()) {
                // 返回数据
                cacheOpinion = response.data;
                // 缓存数据
                CacheManager.getInstance().put(key, cacheOpinion);
            }
            result = new ContentRequest<HotSearchOpinionHistoryInterface>(
                    requestId, cacheOpinion);
            // Unlike the configuration task, an errorNo inside a decoded body is not copied here;
            // only the transport's error fields are.
            if(response != null) {
                result.setErrorNo(response.getErrorNo());
                result.setErrorMsg(response.getErrorMsg());
            }
            result.setRequestMessage(t);
            return result;
        } else {
            // Offline, the result repeats the cached object already sent, if any, together with
            // -10.
            result = new ContentRequest<HotSearchOpinionHistoryInterface>(
                    requestId, cacheOpinion);
            // 无网络
            result.setErrorNo(-10);
            result.setRequestMessage(t);
            return result;
        }
    }
}
