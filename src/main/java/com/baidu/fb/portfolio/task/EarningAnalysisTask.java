/*
 * Loads earning-analysis data either from a local byte cache or from the network, chosen by the
 * request's analysisType. Both paths build the same key, the command value followed by the uid and
 * stock_code parameters, so the entry the network path writes through CacheManager matches the one
 * the cache path reads. The cache path gives type 1 and code 0 on a good parse, otherwise -1000.
 * The network path gives type 2 on success.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.d.WireHolder.ProtoParser;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.portfolio.request.EarningAnalysisRequest;

import dalberen.pb.EarningAnalysisResponse;

import java.io.IOException;

public final class EarningAnalysisTask implements MessageTask.TaskConfig {
	
	/**
	 * Starts from error code -1000 and switches to 0 with data only when cached bytes exist and
	 * parse into a non-null response. An IOException is printed and leaves the -1000 result.
	 */
	private static ContentRequest<EarningAnalysisResponse> loadCachedEarning(EarningAnalysisRequest<?> request, String key) {
		ContentRequest<EarningAnalysisResponse> responseMessage = new ContentRequest<EarningAnalysisResponse>(request.getCmd());
		responseMessage.setRequest(request);
		responseMessage.setErrorCode(-1000);
		byte[] buffer = LoginHelper.getStringCache().getBytes(String.valueOf(request.getCmd() + key));
		EarningAnalysisResponse data = null;
		if (buffer != null) {
			try {
				data = ProtoParser.parseFrom(buffer, EarningAnalysisResponse.class);
				if (data != null) {
					responseMessage.type = 1;
					responseMessage.setData(data);
					responseMessage.setErrorCode(0);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return responseMessage;
	}
    public EarningAnalysisTask() {
    }
    
    @Override
    public final ResponseMessage<?> execute(RequestMessage<?> request) {
        EarningAnalysisRequest baseRequest = (EarningAnalysisRequest)request;
        // The key joins uid then stock_code and skips absent ones. For example, uid "u1" and
        // stock_code "600000" give "u1600000"; with neither, the key is empty.
        StringBuffer key = new StringBuffer();
        if(baseRequest.getParams().get("uid") != null){
        	key.append((String)baseRequest.getParams().get("uid"));
        }
        if(baseRequest.getParams().get("stock_code") != null){
        	key.append((String)baseRequest.getParams().get("stock_code"));
        }
        ContentRequest<?> responseMessage;
        // analysisType 1 reads only the cache; any other value goes to the network.
        if(baseRequest.analysisType == 1) {
        	responseMessage = loadCachedEarning(baseRequest, key.toString());
        } else {
        	// from network
            String cacheKey = key.toString();
            ContentRequest<EarningAnalysisResponse> errorRes = new ContentRequest<EarningAnalysisResponse>(baseRequest.getCmd());
            errorRes.setRequest(baseRequest);
            responseMessage = errorRes;
            // Offline, the result is a fresh message with code -10 that replaces errorRes.
            if (!NetUtil.isNetOk()) {
            	errorRes = new ContentRequest<EarningAnalysisResponse>(baseRequest.getCmd());
            	errorRes.setErrorCode(-10);
            	responseMessage = errorRes;
            } else {
                final ProtobufRequest<EarningAnalysisResponse> protoRequest = new ProtobufRequest<EarningAnalysisResponse>(baseRequest.getCmd(), baseRequest.getFullUrl(), EarningAnalysisResponse.class);
                	NetworkResponse<EarningAnalysisResponse> response = AdvertisementCacheEntry.sendRequest(protoRequest);
                	if (response != null) {
                		EarningAnalysisResponse data =  response.data;
                		// The transport code and message are copied first; they are overwritten
                		// only when the response has no error and carries data.
                		errorRes.setErrorCode(response.getErrorCode());
                		errorRes.setErrorMsg(response.getErrorMsg());
                		if(!response.hasError() && data != null) {
                			// The body's errorNo of 200 maps to code 0, and any other value
                			// becomes 200. Only on this path is the data stored under the command
                			// plus the key.
                			errorRes.setErrorCode(data.errorNo==200?0:200);
                			errorRes.setErrorMsg(data.errorMsg);
                			errorRes.type = 2;
                			errorRes.setData(data);
                			CacheManager.getInstance().put(String.valueOf(baseRequest.getCmd() + cacheKey), data);
                		}
                	}
            }
        }
        return responseMessage;
    }
}
