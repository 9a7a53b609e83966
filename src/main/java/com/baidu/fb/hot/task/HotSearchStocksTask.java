/*
 * Loads a page of hot-search stock history, first from the cache and then from the network. For
 * page 0 of a priority-0 request, bytes cached under the built URL are parsed and dispatched at
 * once as a type-1 message, and the network request still follows. An error-free reply becomes the
 * result data and is cached through CacheManager under the same key. Otherwise the result keeps
 * the cached object, or null. The error number and message are taken only from the transport
 * response.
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

import dalberen.pb.HotSearchStocksHistoryInterface;

/**
 * "热搜"股票历史
 */
public final class HotSearchStocksTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> process(final Request2<?> t) {
        ConceptStockHistoryOrOpinionRequest request = (ConceptStockHistoryOrOpinionRequest) t;
        ContentRequest<HotSearchStocksHistoryInterface> result = null;

        // One key serves both the cache lookup and the write after a successful fetch.
        String key = request.getBuiltUrl();
        HotSearchStocksHistoryInterface cacheStocks = null;
        int requestId = request.getRequestId();

        // 查询缓存
        if(request.getPriority() == 0 && request.getPageIndex() == 0){
            // Later pages and nonzero priorities skip this lookup, so they never get an early
            // cached message.
            byte[] bytes = LoginHelper.getStringCache().getBytes(key);
            if(bytes != null) {
                try {
                     // 构造返回数据
                    cacheStocks = WireHolder.wire.parseFrom(bytes,
                            HotSearchStocksHistoryInterface.class);
                    result = new ContentRequest<HotSearchStocksHistoryInterface>(
                            requestId, cacheStocks);
                    // 标记为缓存数据
                    result.type = 1;
                    result.setRequestMessage(t);
                    // 推送缓存的数据
                    TaskManager2.getInstance().dispatchResponseMessage(result);
                } catch (Exception e) {
                    // Bad cached bytes are only logged; with no parsed object, the network result
                    // alone decides the data.
                    LogUtils.logException(e);
                }
            }
        }

        // 调用接口
        ProtobufRequest<HotSearchStocksHistoryInterface> pbReq =
                new ProtobufRequest<HotSearchStocksHistoryInterface>(
                        requestId, 1, request.getUrl(), HotSearchStocksHistoryInterface.class,
                        request.getBodyBytes());

        if (NetUtil.isNetOk()) {
            // Any error-free reply, including one with null data, overwrites cacheStocks and is
            // stored; a failed call leaves the earlier cached object in place.
            NetworkResponse<HotSearchStocksHistoryInterface> response =
                    HttpExecutor.execute(pbReq);
            // 更新成功
            if (response != null && !response.hasError()) {
                // 返回数据
                cacheStocks = response.data;
                // 缓存数据
                CacheManager.getInstance().put(key, cacheStocks);
            }
            result = new ContentRequest<HotSearchStocksHistoryInterface>(
                    requestId, cacheStocks);
            // Only the NetworkResponse's error fields are copied; an error code inside the body is
            // not read here.
            if(response != null) {
                result.setErrorNo(response.getErrorNo());
                result.setErrorMsg(response.getErrorMsg());
            }
            result.setRequestMessage(t);
            return result;
        } else {
            // Offline, the result repeats the cached stocks already sent, if any, with -10.
            result = new ContentRequest<HotSearchStocksHistoryInterface>(
                    requestId, cacheStocks);
            // 无网络
            result.setErrorNo(-10);
            result.setRequestMessage(t);
            return result;
        }
    }
}
