/*
 * Base for the request types here. It holds the method, URL, headers, timeout choice and optional
 * body, and lets RequestExecutor read the entity bytes and have the subclass parse them into a
 * NetworkResponse. Subclasses supply parseResponse and may override readResponseBytes to stream
 * the body elsewhere, as file downloads do.
 */
package com.baidu.fb.adp.lib.http.request;

import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.common.widget.pullrefresh.data.RawResponse;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * 代表一个http请求
 *
 * @param <T> 解析后的报文正文类型
 */
public abstract class HttpRequest<T> extends RequestMessage<T> {
    private final int method;
    private String url;
    private HashMap<String, String> headers = new HashMap<String, String>();
    private boolean longTimeout = false;    // 为true时使用5000ms的超时时间
    private int customTimeout = -1;  // 自定义的超时时间
    protected byte[] body;

    public HttpRequest(int cmd, int method, String url) {
        super(cmd);
        this.method = method;
        this.url = url;
        // Every subclass records this base class name, not its own.
        setClassName(HttpRequest.class.getName());
    }

    public static String getDefaultEncoding() {
        return "UTF-8";
    }

    public abstract NetworkResponse<T> parseResponse(RawResponse httpResponse);

    /**
     * 添加http请求头
     */
    public final void addHeader(String name, String value) {
        // Keys are case-sensitive, so "range" and "Range" would be kept as two headers.
        headers.remove(name);
        headers.put(name, value);
    }

    /**
     * 读取Http消息中的实体内容,并转成byte数组,子类根据需要可以进行覆写自定义下载过程,比如断点下载
     * @param httpResponse 服务器返回的http消息
     * @return http消息中的实体
     */
    public byte[] readResponseBytes(HttpResponse httpResponse) {
        HttpEntity entity = httpResponse.getEntity();
        // A missing entity yields an empty array, never null.
        byte[] byBuffer = new byte[0];
        if (entity != null) {   // 如果有实体就读
            byBuffer =  LoginHelper.readResponseBytes(httpResponse);
        }
        return byBuffer;
    }

    /**
     * @return 当前请求包含的所有http请求头
     */
    public final Map<String, String> getHeaders() {
        // Returns the live map, so changes to it change this request's headers.
        return headers;
    }

    /**
     * @return post请求的请求正文
     */
    public final byte[] getBody() {
        return body;
    }

    public final void setLongTimeout() {
        longTimeout = true;
    }

    /**
     * 读取该http请求的Timeout时间
     * @return 该http请求的Timeout时间
     */
    public final int getTimeout() {
        // setLongTimeout wins even after setShortTimeout and gives 5000 ms; otherwise
        // setShortTimeout gives 8000 ms; otherwise the value is 15000 ms.
        if (longTimeout) {
            return 5000;
        } else if (customTimeout > 0) {
            return customTimeout;
        }
        return 15000;
    }

    /**
     * 设置请求超时时间,使用较短的请求超时时间,普通网络请求超时时间为15000ms
     */
    public final void setShortTimeout() {
        customTimeout = 8000;
    }

    public final int getMethod() {
        return method;
    }

    /**
     * @return 请求地址，地址为空时返回null
     */
    public final String getUrl() {
        if (TextUtils.isEmpty(url)) {
            // An empty string is stored back as null, so later calls see null too.
            url = null;
        }
        return url;
    }
}
