package com.baidu.fb.adp.lib.http.request;

import com.baidu.fb.adp.framework.task.TaskResult;

import org.apache.http.HttpStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装了处理过的HTTP状态码和返回正文
 *
 * @param <T> 解析后的报文正文类型
 */
public final class NetworkResponse<T> extends TaskResult<T> {
    public final int status;
    public final String charset;
    public T data;  // 报文正文
    private final Map<String, String> headers = new HashMap<String, String>(); // 服务器返回的http头
    private final Map<String, String> cookies = new HashMap<String, String>(); // Set-Cookie 中的名称和值

    /**
     * @param status 服务器返回的HTTP状态码
     * @param data 由回调函数处理过的报文正文
     * @param charset 服务器返回中指定的字符集,用于字符解码
     */
    public NetworkResponse(int status, T data, String charset) {
        // The 0 passed up is fixed for every network response.
        super(0);
        this.status = status;
        this.data = data;
        this.charset = charset;
    }

    /**
     * @param data 由回调函数处理过的报文正文
     * @param charset 服务器返回中指定的字符集,用于字符解码
     */
    public NetworkResponse(T data, String charset) {
        // Defaults to 200, so hasError is false regardless of data.
        this(HttpStatus.SC_OK, data, charset);
    }

    /**
     * @return 服务器返回的http头, the last value of a repeated header winning; empty for a reply
     *         that did not come from the network
     */
    public final Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * @return 服务器用Set-Cookie设置的cookie, 名称到值; empty for a reply that did not come from
     *         the network
     */
    public final Map<String, String> getCookies() {
        return cookies;
    }

    @Override
    public final boolean hasError() {
        return this.status != HttpStatus.SC_OK;
    }
}
