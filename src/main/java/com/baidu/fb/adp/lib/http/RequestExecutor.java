/*
 * Runs one HttpRequest from start to finish. The HttpStack performs it and the status is checked.
 * The request then reads the body bytes and parses them with the response charset, or the default
 * charset when none is given. Finally the server's headers and Set-Cookie name/value pairs are
 * copied into the parsed result. BufferPool is initialized with 4096 bytes whenever an executor is
 * built.
 */
package com.baidu.fb.adp.lib.http;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.http.d.BufferPool;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.common.widget.pullrefresh.data.RawResponse;

import java.io.IOException;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * 实际执行网络请求的类
 *
 */
public final class RequestExecutor {
    private static int bufferSize = 4096;   // 缓冲区字节数

    private final HttpStack httpStack;
    private final String defaultCharset;

    /**
     * @param httpStack 真正执行网络请求的HttpStack
     * @param bufferSize 缓冲区字节数
     * @param defaultCharset 返回报文的默认解码
     */
    private RequestExecutor(HttpStack httpStack, int bufferSize, String defaultCharset) {
        BufferPool.init(bufferSize);
        this.defaultCharset = defaultCharset;
        this.httpStack = httpStack;           // 用来执行实际的http请求
    }

    public RequestExecutor(HttpStack httpStack, String defaultCharset) {
        this(httpStack, bufferSize, defaultCharset);
    }

    /**
     * 执行网络请求
     * @param request 包装了请求信息和回调处理
     * @throws IOException 连接、超时或读取失败; NetworkException 下载目标无效
     */
    @SneakyThrows
    public final NetworkResponse<?> execute(HttpRequest<?> request) throws IOException, NetworkException {
        long requestStart = System.currentTimeMillis();

        final HttpResponse httpResponse = httpStack.performRequest(request);  // 执行请求
        final int statusCode = httpResponse.getStatusLine().getStatusCode();
        // A 408 is raised as ConnectTimeoutException, itself an IOException, so a timeout can be
        // told apart from other failures; any other status outside 200 to 299 becomes a plain
        // IOException before the body is read.
        if (statusCode == HttpStatus.SC_REQUEST_TIMEOUT) {
            throw new ConnectTimeoutException("请求超时");
        } else if (statusCode < HttpStatus.SC_OK || statusCode > 299) {
            throw new IOException();
        }

        final byte[] body = request.readResponseBytes(httpResponse);
        String charset = LoginHelper.getResponseCharset(httpResponse); // 获取报文的字符集,如果没有指定就取默认字符集
        if (charset == null) {
            charset = defaultCharset;
        }
        NetworkResponse<?> response = request.parseResponse(new RawResponse(body, charset));
        // A null result, as FileDownloadRequest returns, skips header copying and is returned as
        // it is.
        if (response != null) {
            for (Header header : httpResponse.getAllHeaders()) {
                // A repeated header name keeps the last value seen.
                response.getHeaders().put(header.getName(), header.getValue());
                if ("Set-Cookie".equalsIgnoreCase(header.getName()) && header.getValue() != null) {
                    // Only the part before the first ';' is the cookie: "sid=abc; Path=/" gives
                    // pair "sid=abc" and eq=3, stored as sid to abc; eq > 0 drops pairs with an
                    // empty name or no '='.
                    String pair = header.getValue().split(";", 2)[0];
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        response.getCookies().put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }
        return response;
    }
}
