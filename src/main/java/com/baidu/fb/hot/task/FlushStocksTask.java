/*
 * Posts the request body to refresh stock quotes when NetUtil reports connectivity. Quote data is
 * returned only when the response is decoded and error-free. The error number and message come
 * from the decoded body if there is one, otherwise from the transport response. Offline, a
 * null-data result with -10 is returned.
 */
package com.baidu.fb.hot.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.client.HttpExecutor;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.hot.concept.FlushConceptStocksRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.FlushStocks;

/**
 * 刷新股票行情
 */
public final class FlushStocksTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> process(final Request2<?> t) {
        FlushConceptStocksRequest request = (FlushConceptStocksRequest) t;

        ProtobufRequest<FlushStocks> pbReq = new ProtobufRequest<FlushStocks>(
                request.getRequestId(), 1, request.getUrl(), FlushStocks.class, request.getBodyBytes());
        // 联网
        if (NetUtil.isNetOk()) {
            NetworkResponse<FlushStocks> response = HttpExecutor.execute(pbReq);
            // Stays null unless the response is non-null, decoded and error-free, so a body
            // decoded from a failed call is never returned as data.
            FlushStocks stocks = null;
            // 联网成功
            if (response != null && response.data != null && !response.hasError()) {
                stocks = response.data;
            }
            ContentRequest<FlushStocks> result = new ContentRequest<FlushStocks>(request.getRequestId(), stocks);
            if(response != null) {
                // The body's errorNo takes precedence over the transport error; a body with
                // errorNo 0 reports 0 even when hasError() was true and its data was withheld.
                if(response.data != null) {
                    result.setErrorNo(response.data.errorNo);
                    result.setErrorMsg(response.data.errorMsg);
                } else {
                    result.setErrorNo(response.getErrorNo());
                    result.setErrorMsg(response.getErrorMsg());
                }
            }
            result.setRequestMessage(t);
            return result;
        } else {
            ContentRequest<FlushStocks> result = new ContentRequest<FlushStocks>(request.getRequestId(), null);
            // 无网络
            result.setErrorNo(-10);
            result.setRequestMessage(t);
            return result;
        }
    }
}
