package com.baidu.fb.adp.lib.http;

import com.baidu.fb.adp.lib.http.request.HttpRequest;

import org.apache.http.HttpResponse;

/**
 * HTTP向服务端发送请求并返回结果的接口
 */
public interface HttpStack {
    /**
     * 发送到服务端并等待返回,然后将返回结果返回
     * @param request 包装好的请求
     * @return 服务端的返回报文,这里指http的返回报文,http框架上层有处理函数处理
     */
    HttpResponse performRequest(HttpRequest<?> request);
}
