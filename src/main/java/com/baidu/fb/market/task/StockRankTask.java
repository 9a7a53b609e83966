/*
 * Answers a StockRankRequest from stored bytes only, decoding the entry under cacheKey into a
 * StockRank; the request's URL is not used.
 */
package com.baidu.fb.market.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.market.request.StockRankRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.StockRank;

import java.io.IOException;

/**
 * 发现多股票列表的行情请求
 *
 */
public final class StockRankTask implements MessageTask.TaskConfig {
    /**
     * execute
     *
     * @param in Request2
     * @return ResponseMessage
     */
    @Override
    @SuppressWarnings({"unchecked"})
    public final ResponseMessage<?> execute(Request2<?> in) {

        final StockRankRequest request = (StockRankRequest) in;
        final ContentRequest<StockRank> response = new ContentRequest<StockRank>(request.getCmd());
        response.setRequest(request);
        // Code 0 is preset, so a missing or corrupt entry comes back as success with null data.
        response.setErrorCode(0);

        byte[] cachedBytes = LoginHelper.getStringCache().getBytes(request.cacheKey);
        // Without stored bytes, decoding is skipped and the empty response is returned.
        if (cachedBytes != null) {
            try {
                // Wire decodes the stored protobuf bytes into the StockRank message class.
                StockRank data = WireHolder.wire.parseFrom(cachedBytes, StockRank.class);
                if (data != null) {
                    response.setData(data);
                }
            } catch (IOException e) {
                // Decoding errors are logged and not rethrown.
                LogUtils.logException(e);
            }
        }
        return response;
    }
}
