package com.baidu.fb.briridor.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.briridor.request.BririDorRequest;
import com.baidu.fb.net.response.ContentRequest;

import briridor.pb.BririDorData;

/**
 * 图表请求的处理task
 */
public final class BririDorTask implements MessageTask.TaskConfig {
    @Override
    public final ResponseMessage<?> execute(Request2<?> request2) {
        BririDorRequest ir = (BririDorRequest) request2;

        ProtobufRequest ar = new ProtobufRequest(ir.getBaseUrl(), 1, ir.getFullUrl(),
                BririDorData.class, ir.getBodyBytes());
        NetworkResponse nr = AdvertisementCacheEntry.sendRequest(ar);

        // When there is no network response, the payload is null rather than a cast failure.
        BririDorData data = nr == null ? null : (BririDorData) nr.data;
        ContentRequest<BririDorData> ip = new ContentRequest<BririDorData>(ir.getBaseUrl(), data);
        // If there is no response at all, errorNo and errorMsg keep their ContentRequest defaults.
        if (nr != null) {
            // Without a parsed body, the transport status and the charset field are reported as
            // the error number and message.
            if (nr.data == null) {
                ip.setErrorNo(nr.getStatus());
                ip.setErrorMsg(nr.charset);
            } else {
                // With a parsed body, the error fields come from the server payload itself.
                ip.setErrorNo(((BririDorData) nr.data).errorNo);
                ip.setErrorMsg(((BririDorData) nr.data).errorMsg);
            }
        }
        ip.setRequest(request2);

        return ip;
    }
}
