/*
 * Checked exception for failed network requests; FileDownloadRequest throws it for unusable
 * download targets.
 */
package com.baidu.fb.adp.lib.http;

/**
 * 执行网络请求异常
 */
public class NetworkException extends Exception {

    public NetworkException() {
        super();
    }

    public NetworkException(String message) {
        super(message);
    }
}
