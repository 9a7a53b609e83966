package com.baidu.fb.trade.callback;

/**
 * 请求开始和结束的回调方法
 */
public interface ProgressListener {
    /**
     * 请求开始
     */
    void onProgressStart();

    /**
     * 请求结束
     */
    void onProgressStop();
}
