/*
 * Loads the new stocks list for a stock_type, either from the cache alone or from the network
 * alone, picked by the request's mode. Mode 1 goes through loadCachedStocks, which returns error
 * code 0 with data on a good parse and -1000 otherwise. Other modes fetch over the network. They
 * copy the transport's error fields and, on a clean reply, mark the result type 2 and store the
 * data under the key that loadCachedStocks reads.
 */
package com.baidu.fb.market.more.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.market.more.rank.NewStocksRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.NewStocks;

import java.io.IOException;

public final class NewStocksTask implements MessageTask.TaskConfig {

    /**
     * The result starts with error -1000 and no data; only a non-null parse switches it to type 1,
     * sets the data and sets error 0. Missing bytes or an IOException keep -1000.
     */
    private static ContentRequest<NewStocks> loadCachedStocks(NewStocksRequest<?> request, String type) {
        final ContentRequest<NewStocks> result = new ContentRequest<NewStocks>(request.getCmd());
        result.setRequest(request);
        result.setErrorCode(-1000);
        // The key is the command plus stock_type, e.g. command 3 with the default type "0" gives
        // "30".
        final byte[] cachedStocksBytes = LoginHelper.getStringCache().getBytes(String.valueOf(request.getCmd() + type));
        if (null != cachedStocksBytes) {
            try {
                final NewStocks cachedStocks = WireHolder.ProtoParser.parseFrom(cachedStocksBytes, NewStocks.class);
                if (null != cachedStocks) {
                    result.type = 1;
                    result.setData(cachedStocks);
                    result.setErrorCode(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public final ResponseMessage<?> execute(Request2<?> request) {
        // stock_type defaults to "0" when absent, so requests without it share one cache entry.
        NewStocksRequest newStocksRequest = (NewStocksRequest) request;
        String type = "0";
        if (newStocksRequest.getParams().get("stock_type") != null) {
            type = (String) newStocksRequest.getParams().get("stock_type");
        }
        ContentRequest<NewStocks> result;
        // mode 1 reads the cache only
        if (newStocksRequest.getMode() == 1) {
            result = loadCachedStocks(newStocksRequest, type);
        } else {
            result = new ContentRequest<NewStocks>(newStocksRequest.getCmd());
            result.setRequest(request);

            if (NetUtil.isNetOk()) {

                // This three-argument request sends no body bytes, unlike the other tasks in this
                // package.
                NetworkResponse response = AdvertisementCacheEntry.sendRequest(new ProtobufRequest(
                        newStocksRequest.getCmd(), newStocksRequest.getFullUrl(), NewStocks.class));
                if (null != response) {
                    NewStocks newStocks = (NewStocks) response.data;
                    // The code and message are copied before the hasError check, so a failed reply
                    // still reports its cause.
                    result.setErrorCode(response.getErrorCode());
                    result.setErrorMsg(response.getErrorMsg());
                    if (!response.hasError()) {
                        if (null != newStocks) {
                            // Type 2 tells a network result apart from the type 1 that
                            // loadCachedStocks sets.
                            result.type = 2;
                            result.setData(newStocks);

                            CacheManager.getInstance().put(String.valueOf(newStocksRequest.getCmd() + type), newStocks);
                        }
                    }
                }
            } else {
                // This replaces the object built above with a fresh one that carries only error
                // code -10 and no data.
                result = new ContentRequest<NewStocks>(newStocksRequest.getCmd());
                result.setErrorCode(-10);
            }
        }
        return result;
    }

}
