package com.baidu.fb.trade_common.listener;

/**
 * Told when a load ends, with whether it succeeded.
 */
public interface OnLoadListener {
    void onLoadFinished(boolean success);
}
