package com.baidu.ufosdk.sender;

import com.baidu.ufosdk.collector.PackageCollector;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * 负责初始化http client
 */
public class HttpSender {
    private static DefaultHttpClient mHttpClient;
    private static String mUserAgent;

    /**
     * A new client is built on every call and replaces the cached field, so callers never share a
     * client or its connections.
     */
    public static DefaultHttpClient getHttpClient() {
        mHttpClient = getNewHttpClient();
        return mHttpClient;

    }

    public static DefaultHttpClient getNewHttpClient() {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        // Set the timeout in milliseconds until a connection is established.
        // The default value is zero, that means the timeout is not used.
        params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
        params.setParameter(CoreProtocolPNames.USER_AGENT, getUserAgent());
        client.setHttpRequestRetryHandler(new HttpRequestRetryHandler() {
            @Override
            public boolean retryRequest(IOException exception, int executionCount,
                                        HttpContext context) {
                // executionCount counts attempts so far, starting at 1, so retries are allowed
                // after the first and second failures: at most three attempts in total. The
                // exception type is not checked, so every IOException is retried.
                return executionCount <= 2;
            }
        });
        return client;
    }

    private static String getUserAgent() {
        // The user agent is built once and reused. This check is not synchronized, so concurrent
        // first calls may each build it.
        if (mUserAgent == null) {
            mUserAgent = "UfoSDK/1.5.1 ("
                    + PackageCollector.getPkgName() + " " + PackageCollector.getVN()
                    + ")";
        }
        return mUserAgent;
    }

}
