// Stand-in for the Baidu share SDK (com.baidu.cloudsdk): the error a share reports.
package com.baidu.cloudsdk;

public class BaiduException extends Exception {
    public BaiduException(String message) {
        super(message);
    }

    public BaiduException(String message, Throwable cause) {
        super(message, cause);
    }
}
