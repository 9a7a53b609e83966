/*
 * Loads the locally stored stock list through AdvertisementLoader.loadStockList and wraps it in a
 * ContentRequest. The same object is both dispatched through TaskManager2.addTask and returned. No
 * network request is made.
 */
package com.baidu.fb.portfolio.task;

import android.annotation.TargetApi;

import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.StockPortfolioRequest;
import com.baidu.fb.advertisement.AdvertisementLoader;

import java.util.List;

/**
 * 获取本地的股票列表
 */
@TargetApi(8)
public final class PortfolioListTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> process(Request2<?> request) {
        StockPortfolioRequest<?> portfolioRequest = (StockPortfolioRequest<?>) request;
        ContentRequest<List<StockStruct>> contentResponse = null;
        // If loading throws, the exception is logged, nothing is dispatched and null is returned.
        // When loading succeeds, the same result object is delivered twice: once by the dispatch
        // and once by the return.
        try {
            List<StockStruct> list = AdvertisementLoader.loadStockList();
            contentResponse = new ContentRequest<>(portfolioRequest.getRequestType(), list);
            contentResponse.setRequest(request);
            TaskManager2.getInstance().addTask(contentResponse);
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return contentResponse;
    }
}
