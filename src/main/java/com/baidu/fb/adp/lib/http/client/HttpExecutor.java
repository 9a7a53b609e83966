package com.baidu.fb.adp.lib.http.client;

import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;

/**
 * Sends a request and returns its parsed response; failures come back as a response with an
 * error code.
 */
public final class HttpExecutor {
    private HttpExecutor() {
    }

    public static <T> NetworkResponse<T> execute(HttpRequest<T> request) {
        return AdvertisementCacheEntry.sendRequest(request);
    }
}
