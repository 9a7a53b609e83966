/*
 * Holds response bytes with their charset name; the array is stored as passed, not copied.
 */
package com.baidu.fb.common.widget.pullrefresh.data;

/**
 * 网络请求返回的原始报文：报文字节和它的字符集
 */
public final class RawResponse {

    public final byte[] data;

    public final String charset;

    public RawResponse(byte[] data, String charset) {
        this.data = data;
        this.charset = charset;
    }
}
