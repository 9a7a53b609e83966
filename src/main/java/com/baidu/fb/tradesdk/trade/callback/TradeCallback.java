/*
 * Completion listener for trade requests, with separate hooks for timeout and completion.
 */
package com.baidu.fb.tradesdk.trade.callback;

/**
 * 交易相关请求完成后的返回
 */
public interface TradeCallback {
    public void onTimeout();

    public void onComplete();
}
